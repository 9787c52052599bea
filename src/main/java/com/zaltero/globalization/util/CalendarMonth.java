package com.zaltero.globalization.util;

/**
 * Enumeration of values used to specify each month of the year, each with its month number.
 */
public enum CalendarMonth {

	/**
	 * Constant defining a month of the year.
	 */
	JANUARY(0),

	/**
	 * Constant defining a month of the year.
	 */
	FEBRUARY(1),

	/**
	 * Constant defining a month of the year.
	 */
	MARCH(2),

	/**
	 * Constant defining a month of the year.
	 */
	APRIL(3),

	/**
	 * Constant defining a month of the year.
	 */
	MAY(4),

	/**
	 * Constant defining a month of the year.
	 */
	JUNE(5),

	/**
	 * Constant defining a month of the year.
	 */
	JULY(6),

	/**
	 * Constant defining a month of the year.
	 */
	AUGUST(7),

	/**
	 * Constant defining a month of the year.
	 */
	SEPTEMBER(8),

	/**
	 * Constant defining a month of the year.
	 */
	OCTOBER(9),

	/**
	 * Constant defining a month of the year.
	 */
	NOVEMBER(10),

	/**
	 * Constant defining a month of the year.
	 */
	DECEMBER(11);

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	private static final long serialVersionUID = 1L;

	/**
	 * The number assigned to the specific month, 0 for January.
	 */
	private int monthNumber;

	/**
	 * Constructor for a calendar month instance.
	 * 
	 * @param monthValue
	 *            The month value to use.
	 */
	private CalendarMonth(int monthValue) {
		// Numbers are zero-based, matching java.util.Calendar, where JANUARY is 0. This is why the
		// tests pass 11 for December.
		this.monthNumber = monthValue;
	}

	public int getMonthNumber() {
		return monthNumber;
	}
	/**
	 * Linear search over the twelve constants. Numbers outside 0..11, such as 12 or -1, throw
	 * instead of wrapping around.
	 */
	public static CalendarMonth fromMonthNumber(int theMonthNumber) {
		for (CalendarMonth value : values()) {
			if (value.getMonthNumber() == theMonthNumber) {
				return value;
			}
		}
		throw new IllegalArgumentException("monthNumber"); //$NON-NLS-1$
	}
}
