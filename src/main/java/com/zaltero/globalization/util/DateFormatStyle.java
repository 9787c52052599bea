package com.zaltero.globalization.util;

/**
 * DateFormatStyle enumerates supported types of date formatting styles. FULL, LONG, MEDIUM, SHORT and NONE are for localized formats in
 * respect to those format types as defined by the Java JDK. ISO and ISO_COMBINED are for ISO formats. MONTH_YEAR is for formatting only the
 * month and year. YEAR formats the year.
 * 
 */
public enum DateFormatStyle {
	/** Date format style. */
	FULL,

	/** Date format style. */
	LONG,

	/** Date format style. */
	MEDIUM,

	/** Date format style. */
	SHORT,

	/** Date format style (date part will not be generated). */
	NONE,
	
	/** ISO Date Format Style: Iso8601 [-]CCYY-MM-DD (brief) */
	ISO,

	/** ISO Date and Time Format Style: Iso8601 [-]CCYY-MM-DDThh:mm:ss(.sss)(Z)( or +/-hh:mm) (full) */
	ISO_COMBINED,

	/** Month and Year format: consists of month name and year */
	MONTH_YEAR,

	/** Comprised of only the year */
	YEAR;

	/**
	 * Determine if the specified style is a "ISO" style (i.e. ISO or ISO_COMBINED).
	 * 
	 * @return true if either the ISO or ISO_COMBINED.
	 */
	public boolean isIso() {
		// Only ISO and ISO_COMBINED count here, so MONTH_YEAR, YEAR and NONE return false. A new
		// ISO constant must be added to this check.
		return ((this == ISO) || (this == ISO_COMBINED));
	}

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Enums serialize by constant name, so renaming one breaks stored values.
	 */
	private static final long serialVersionUID = 1L;

}
