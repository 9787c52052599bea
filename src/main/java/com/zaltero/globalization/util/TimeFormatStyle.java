package com.zaltero.globalization.util;

/**
 * Enumeration of time formats. FULL, LONG, MEDIUM and SHORT are for localized formats. Supported ISO formats correspond 
 * to the ISO special time formats.
 * 
 */
public enum TimeFormatStyle {
	/** Time format style. */
	FULL,

	/** Time format style. */
	LONG,

	/** Time format style. */
	MEDIUM,

	/** Time format style. */
	SHORT,

	/** Time format style. */
	ISO_FULL,

	/** Time format style. */
	ISO_LONG,

	/** Time format style. */
	ISO_MEDIUM,

	/** Time format style. */
	ISO_SHORT,

	/** Time format style (time part will not be generated). */
	NONE;

	/**
	 * Determine if the specified style is a "ISO" style (i.e. ISO_FULL, ISO_LONG, ISO_MEDIUM, or ISO_SHORT).
	 * 
	 * @return TRUE if either the ISO_FULL, ISO_LONG, ISO_MEDIUM, or ISO_SHORT.
	 */
	public boolean isIso() {
		// Only the four ISO_ constants count; NONE and the localized styles return false. A new
		// ISO constant must be added to this check.
		return ((this == ISO_FULL) || (this == ISO_LONG) || (this == ISO_MEDIUM) || (this == ISO_SHORT));
	}
	
	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Serialized by constant name, so renaming a style breaks stored values.
	 */
	private static final long serialVersionUID = 1L;
}
