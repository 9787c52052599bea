package com.zaltero.globalization.util;

import java.io.Serializable;

/**
 * Display-exportable time zone object. This will contain the time zone in display context.
 * 
 */
public interface TimeZoneDisplayInterface extends Serializable, Comparable<TimeZoneDisplayInterface> {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Returns the displayed name for the time zone.
	 * @return displayed name for the time zone.
	 */
	public String getDisplayName();

	/**
	 * Returns the time zone ID.
	 * @return time zone ID.
	 */
	public String getTimeZoneId();

}
