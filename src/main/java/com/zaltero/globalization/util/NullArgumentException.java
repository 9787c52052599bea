package com.zaltero.globalization.util;

/**
 * Exception to be thrown when a method is invoked with an argument that is null and the method does not accept null for the parameter.
 * 
 */
public class NullArgumentException extends IllegalArgumentException {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Extends IllegalArgumentException, so callers that catch IllegalArgumentException also catch
	 * this. Changing the serialVersionUID breaks deserializing earlier instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a <code>NullArgumentException</code> with a detailed message.
	 * 
	 * @param message   message describing the exception.
	 */
	public NullArgumentException(String message) {
		super(message);
	}

	/**
	 * Constructs a <code>NullArgumentException</code> with a detailed message, and throwable object.
	 * 
	 * @param message   message describing the exception.
	 * @param throwable   object that was caught, thrown, and being wrapped.
	 * 
	 * @see IllegalArgumentException
	 * @see Throwable
	 */
	public NullArgumentException(String message, Throwable throwable) {
		// Keeps the wrapped throwable available through getCause.
		super(message, throwable);
	}
}
