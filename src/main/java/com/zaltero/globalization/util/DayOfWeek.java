package com.zaltero.globalization.util;

/**
 * Enumeration of values used to specify each valid day of the week, each with its day number.
 */
public enum DayOfWeek {

	/**
	 * Constant defining a day of the week.
	 */
	SUNDAY(0),

	/**
	 * Constant defining a day of the week.
	 */
	MONDAY(1),

	/**
	 * Constant defining a day of the week.
	 */
	TUESDAY(2),

	/**
	 * Constant defining a day of the week.
	 */
	WEDNESDAY(3),

	/**
	 * Constant defining a day of the week.
	 */
	THURSDAY(4),

	/**
	 * Constant defining a day of the week.
	 */
	FRIDAY(5),

	/**
	 * Constant defining a day of the week.
	 */
	SATURDAY(6);

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Enums serialize by constant name, so renaming a day breaks stored values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The number assigned to the specific day of week.
	 */
	private int dayNumber;

	/**
	 * Constructor for a day of week instance.
	 * 
	 * @param dayValue
	 *            The day value to use.
	 */
	private DayOfWeek(int dayValue) {
		this.dayNumber = dayValue;
	}

	/**
	 * Returns 0 for Sunday through 6 for Saturday. This differs from java.util.Calendar, where
	 * Sunday is 1.
	 */
	public int getDayNumber() {
		return dayNumber;
	}
	/**
	 * Linear scan over the seven constants. For example, 6 returns SATURDAY, while 7 or -1 throws
	 * IllegalArgumentException.
	 */
	public static DayOfWeek fromDayNumber(int theDayNumber) {
		for (DayOfWeek value : values()) {
			if (value.getDayNumber() == theDayNumber) {
				return value;
			}
		}
		throw new IllegalArgumentException("dayNumber"); //$NON-NLS-1$
	}
}
