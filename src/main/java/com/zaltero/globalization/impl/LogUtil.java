/*
 * Static helpers that read an exception's stack trace: getMethodName reports the method of the top
 * frame, and traceException logs the exception through Logger.throwing.
 */
package com.zaltero.globalization.impl;

import java.util.logging.Logger;

public class LogUtil
{

    public final static String getMethodName(Exception ex)
    {
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace != null && trace.length > 0)
        {
            return trace[0].getMethodName();
        } // if

        return "";
    }


    public final static void traceException(Class<?> callingClass,
                                            Exception ex)
    {
        // Logs under the logger of the class in the top frame. When the trace is empty, it falls
        // back to callingClass with an empty method name. Logger.throwing records at FINER.
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace != null && trace.length > 0)
        {
            StackTraceElement element = trace[0];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            Logger log = Logger.getLogger(className);
            log.throwing(className, methodName, ex);
        }
        else
        {
            Logger log = Logger.getLogger(callingClass.getName());
            log.throwing(callingClass.getName(), "", ex);
        } // if we can trace ex
    }
}
