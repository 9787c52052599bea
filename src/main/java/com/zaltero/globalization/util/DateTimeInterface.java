package com.zaltero.globalization.util;

import java.io.Serializable;

/**
 * Date/time representation that provides direct methods to manipulate the time progression and values.
 * 
 */
public interface DateTimeInterface extends Serializable, Comparable<DateTimeInterface> {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Add the specified number of days to the date.
	 * 
	 * @param days
	 *            days to add
	 */
	public abstract void addDay(int days);

	/**
	 * Add the specified number of hours to the date.
	 * 
	 * @param hours
	 *            hours to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addHours(int hours);

	/**
	 * Add the specified number of milliseconds to the date.
	 * 
	 * @param millisec
	 *            milliseconds to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addMilliseconds(int millisec);

	/**
	 * Add the specified number of minutes to the date.
	 * 
	 * @param minutes
	 *            minutes to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addMinutes(int minutes);

	/**
	 * Add the specified number of months to the date.
	 * 
	 * @param months
	 *            months to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addMonth(int months);

	/**
	 * Add the specified number of seconds to the date.
	 * 
	 * @param seconds
	 *            seconds to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addSeconds(int seconds);

	/**
	 * Add the specified number of weeks to the date.
	 * 
	 * @param weeks
	 *            weeks to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addWeek(int weeks);

	/**
	 * Add the specified number of years to the date.
	 * 
	 * @param years
	 *            years to add
	 * @see DateTimeInterface#addDay(int)
	 */
	public abstract void addYear(int years);

	/**
	 * The function creates a duplicate copy of this instance.
	 * 
	 * @return Newly constructed instance equal to this date.
	 */
	public abstract DateTimeInterface createCopy();

	/**
	 * Returns the day of the month for the date.
	 * 
	 * @return Day within the current month.
	 */
	public abstract int getDay();

	/**
	 * Returns the day of the week for the date.
	 * 
	 * @return Day of the week.
	 * @see DayOfWeek
	 */
	public abstract DayOfWeek getDayOfWeek();

	/**
	 * Get a DateTimeInterface pointing to the last day of the corresponding week.
	 * 
	 * @return DateTimeInterface of the last day of the corresponding week.
	 */
	public abstract DateTimeInterface getEndOfWeek();

	/**
	 * Returns the hours on the date.
	 * 
	 * @return Number of hours (24 hour clock).
	 * @see DateTimeInterface#getDay()
	 */
	public abstract int getHours();

	/**
	 * Returns the ISO week ordinal within the year.
	 * 
	 * @return ISO week of year
	 */
	public int getIsoWeekOfYear();

	/**
	 * Returns the milliseconds for the date
	 * 
	 * @return Number of milliseconds, from 0 to 999.
	 * @see DateTimeInterface#getDay()
	 */
	public abstract int getMilliseconds();

	/**
	 * Returns the minutes within the date.
	 * 
	 * @return Number of minutes from 0 to 59.
	 * @see DateTimeInterface#getDay()
	 */
	public abstract int getMinutes();

	/**
	 * Returns the month of the year for the date.
	 * 
	 * @return Numerical representation of the month.
	 */
	public abstract int getMonth();

	/**
	 * Returns the calendar month of the date.
	 * 
	 * @return calendar month
	 */
	public abstract CalendarMonth getCalendarMonth();
	
	/**
	 * Returns the seconds for the date.
	 * 
	 * @return Number of seconds, from 0 to 59.
	 * @see DateTimeInterface#getDay()
	 */
	public abstract int getSeconds();

	/**
	 * Get a DateTimeInterface pointing to the first day of the corresponding week.
	 * 
	 * @return DateTimeInterface of the first day of the corresponding week.
	 * 
	 * @see DateTimeInterface#getEndOfWeek()
	 */
	public abstract DateTimeInterface getStartOfWeek();

	/**
	 * Returns the time represented by this DateTimeInterface in milliseconds from the beginning of the epoch, 00:00:00:000 UTC, January 1,
	 * 1970.
	 * 
	 * @return the number of milliseconds since January 1, 1970
	 */
	public abstract long getTimeInMillis();

	/**
	 * Returns the week ordinal within the year. This is a locale specific
	 * value for the locale associated with the current thread's display context.
	 * 
	 * @return week of year
	 */
	public abstract int getWeekOfYear();

	/**
	 * Returns the source locale context type of the DateTimeInterface.
	 * 
	 * @return source locale context type
	 * 
	 * @see LocaleContextType
	 */
	public abstract LocaleContextType getSourceLocaleContextType();

	/**
	 * Returns the year of the date.
	 * 
	 * @return The current year.
	 */
	public abstract int getYear();

	/**
	 * Returns whether this DateTimeInterface is after the specified DateTimeInterface.
	 * 
	 * @param when DateTimeInterface to be compared.
	 * 
	 * @return <code>true</code> when this DateTimeInterface is after the specified DateTimeInterface, <code>false</code> otherwise.
	 */
	public abstract boolean isAfter(DateTimeInterface when);

	/**
	 * Returns whether or not this date is after (>) another date, regardless of the time of day.
	 * 
	 * @param date
	 *            Comparison date.
	 * 
	 * @return true if this date is after the comparison date.
	 */
	public abstract boolean isAfterDate(DateTimeInterface date);

	/**
	 * Returns whether this DateTimeInterface is before the specified DateTimeInterface.
	 * 
	 * @param when DateTimeInterface to be compared
	 * 
	 * @return <code>true</code> when this DateTimeInterface is before the specified DateTimeInterface, <code>false</code> otherwise.
	 */
	public abstract boolean isBefore(DateTimeInterface when);

	/**
	 * Returns whether or not this date is before (<) another date, regardless of the time of day.
	 * 
	 * @param date
	 *            Comparison date.
	 * 
	 * @return true if this date is before the comparison date.
	 */
	public abstract boolean isBeforeDate(DateTimeInterface date);

	/**
	 * Returns whether or not the current date is empty.
	 * 
	 * @return true if the date does not have a value.
	 */
	public abstract boolean isEmptyDate();

	/**
	 * Returns whether or not one date is on the same day as another date.
	 * 
	 * @param date
	 *            Comparison date.
	 * 
	 * @return true if both are on the same day, regardless of current time of day.
	 */
	public abstract boolean isSameDate(DateTimeInterface date);

	/**
	 * Returns whether or not one date represents the same time and date as another date.
	 * 
	 * @param date
	 *            Comparison date.
	 * 
	 * @return true if both dates represent the same time and day.
	 */
	public abstract boolean isSameDateTime(DateTimeInterface date);

	/**
	 * Returns weekday or weekend type of the current day of week.
	 * 
	 * @return DayOfWeekType
	 */
	public abstract DayOfWeekType getDayOfWeekType();

	/**
	 * Returns the standalone month name of the date in the specified format.
	 * 
	 * @param format
	 *            Desired format of the month name.
	 * @return month name.
	 */
	public abstract String getStandaloneMonthName(CalendarElementFormat format);
	
	/**
	 * Returns the standalone month names in the specified format.
	 * 
	 * @param format
	 *            Desired format of the month names.
	 * @return month names.
	 */
	public abstract String[] getStandaloneMonthNames(CalendarElementFormat format);
	
	/**
	 * Returns the standalone day-of-week name of the date in the specified format.
	 * 
	 * @param format
	 *            Desired format of the day of week name.
	 * @return day of week name.
	 */
	public abstract String getStandaloneDayOfWeekName(CalendarElementFormat format);
	
	/**
	 * Returns the standalone day-of-week names in the specified format.
	 * 
	 * @param format
	 *            Desired format of the day of week names.
	 * @return day of week names.
	 */
	public abstract String[] getStandaloneDayOfWeekNames(CalendarElementFormat format);
	
	/**
	 * Returns the number of days in the month of the date.
	 * 
	 * @return The number of days in the month.
	 */	
	public abstract int getDaysInMonth();
	
	/**
	 * Returns the number of months in the year of the date.
	 * 
	 * @return The number of months in the year.
	 */	
	public abstract int getMonthsInYear();
}
