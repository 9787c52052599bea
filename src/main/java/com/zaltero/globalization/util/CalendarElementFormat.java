package com.zaltero.globalization.util;

/**
 * Enumeration that specifies a format for the elements within the calendar.
 */
public enum CalendarElementFormat {

	/** Fully expressed name. */
	FULL,

	/** Abbreviated name. */
	ABBREVIATED,

	/** Terse name. */
	SHORTEST;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Serialized by constant name, so keep existing names stable.
	 */
	private static final long serialVersionUID = 1L;

}
