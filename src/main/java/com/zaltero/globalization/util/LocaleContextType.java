package com.zaltero.globalization.util;

/**
 * Enumeration specifying types of locales.
 */
public enum LocaleContextType {

	/** Artificial locale used to specify invariant contents. */
	INVARIANT,

	/** Locale used for administrative or storage/processing operations. */
	ADMIN,

	/** Locale used to represent or display information to a user. */
	USER;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Serialized by constant name, so renaming a type breaks previously stored values.
	 */
	private static final long serialVersionUID = 1L;

}
