package com.zaltero.globalization.util;

/**
 * Display-exportable time zone object. This will contain the time zone in display context.
 * 
 */
public class TimeZoneDisplay implements TimeZoneDisplayInterface {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	private static final long serialVersionUID = 1L;

	/** Display name. */
	private String displayName = null;

	/** Time zone ID. */
	private String timeZoneId = null;

	/**
	 * Constructor.
	 * 
	 * @param timeZoneId
	 *            Time zone ID; must not be null.
	 */
	public TimeZoneDisplay(String timeZoneId) {
		// Rejecting null here means compareTo, equals and hashCode never fail on this object's own
		// id.
		if (timeZoneId == null) {
			throw new IllegalArgumentException("timeZoneId"); //$NON-NLS-1$
		}
		this.timeZoneId = timeZoneId;
	}

	/**
	 * Compare this object to another by time zone ID.
	 * 
	 * @param otherDisplay
	 *            The other object to compare to.
	 * 
	 * @return 0 if equal. Less than/greater than 0 if less than/greater than specified object.
	 */
	@Override
	public int compareTo(TimeZoneDisplayInterface otherDisplay) {
		if (otherDisplay == null) {
			throw new NullPointerException();
		}

		// Plain case-sensitive String ordering of the ids. For example, "America/New_York" sorts
		// before "Europe/Berlin".
		return getTimeZoneId().compareTo(otherDisplay.getTimeZoneId());
	}

	/**
	 * Determine equality by time zone ID.
	 * 
	 * @param otherDisplay
	 *            Other object to compare to.
	 * 
	 * @return true only if the other object has the same time zone identifier. The display contents are not included.
	 */
	@Override
	public boolean equals(Object otherDisplay) {
		// Any TimeZoneDisplayInterface with the same id counts as equal, and null gives false.
		if (!(otherDisplay instanceof TimeZoneDisplayInterface)) {
			return false;
		}

		return compareTo((TimeZoneDisplayInterface) otherDisplay) == 0;
	}

	@Override
	public String getDisplayName() {
		return this.displayName;
	}

	@Override
	public String getTimeZoneId() {
		return this.timeZoneId;
	}

	@Override
	public int hashCode() {
		// Based on the id only, which keeps it consistent with equals and compareTo.
		return getTimeZoneId().hashCode();
	}

	/**
	 * Sets the display name. Can only be set once.
	 * 
	 * @param displayName
	 *            Name in display context.
	 */
	public void setDisplayName(String displayName) {

		// Set-once rule: a second non-null name throws. A null name leaves the field open to be
		// set again.
		if (this.displayName != null) {
			throw new IllegalStateException();
		}

		this.displayName = displayName;
	}

}
