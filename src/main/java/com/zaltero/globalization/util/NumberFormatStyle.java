package com.zaltero.globalization.util;

/**
 * Enumeration that represents display styles which may be used to format a number.
 */
public enum NumberFormatStyle {
	/** Number format style. */
	NUMBER,

	/** Number format style. */
	CURRENCY,

	/** Number format style. */
	PERCENT,

	/** Number format style. */
	SCIENTIFIC,

	/** Number format style. */
	INTEGER,

	/** Number format style (formats numbers as integers, except where there is non-zero decimal place in the number the appropriate decimal places are shown) */
	NUMBER_ZERO_TRIMMED ;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Constants serialize by name, so renaming or removing a style breaks previously serialized
	 * values.
	 */
	private static final long serialVersionUID = 1L;
}
