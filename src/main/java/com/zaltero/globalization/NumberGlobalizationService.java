/*
 * Abstract base for number formatting and parsing services bound to the locale context held by
 * LocalizedService. It adds no behaviour of its own; every format, append and parse overload is
 * left to subclasses.
 */
package com.zaltero.globalization;

import com.zaltero.globalization.util.NumberFormatStyle;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class NumberGlobalizationService extends LocalizedService
   implements NumberGlobalizationServiceInterface
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   protected NumberGlobalizationService ()
   {
   }

   /**
    * The appendFormat overloads write into a caller-supplied StringBuffer, while format returns a
    * new String.
    */
   public abstract void appendFormat (StringBuffer sb, double value);

   public abstract void appendFormat (StringBuffer sb, int value);

   public abstract void appendFormat (StringBuffer sb, Number value);

   public abstract String format (double value);

   public abstract String format (int value);

   public abstract String format (Number value);

   @Override
   public abstract boolean isValidNumber (NumberFormatStyle formatStyle,
      String number);

   public abstract Number parse (NumberFormatStyle formatStyle,
      String parseText);

   public abstract Number parse (String parseText);

   public abstract BigDecimal parseAsBigDecimal (String parseText);

   public abstract BigInteger parseAsBigInteger (String parseText);

   @Override
   public abstract int parseAsInteger (String parseText);

   public abstract long parseAsLong (String parseText);

}
