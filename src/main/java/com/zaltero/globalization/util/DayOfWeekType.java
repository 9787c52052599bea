package com.zaltero.globalization.util;

/**
 * Enumeration of values used to specify type of days in a week.
 */
public enum DayOfWeekType {

	/** Specifies type of days in a week. */
	WEEKDAY,
	
	/** Specifies type of days in a week. */
	WEEKEND,
	
	/** Specifies type of days in a week. */
	WEEKEND_ONSET,
	
	/** Specifies type of days in a week. */
	WEEKEND_CEASE;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Serialized by constant name, so renaming or removing a constant breaks previously stored
	 * values.
	 */
	private static final long serialVersionUID = 1L;

}
