package com.zaltero.globalization;

import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.TimeFormatStyle;
import com.zaltero.globalization.util.TimeZoneDisplayInterface;

import java.text.ParseException;

/**
 * DateGlobalizationService defines date-specific operations that are globalization aware.
 * 
 */
public interface DateGlobalizationServiceInterface extends LocalizedServiceInterface {
	/* $Revision$ */
	public final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Creates a copy of the source DateTimeInterface object
	 * 
	 * @param source
	 *            the datetime object to clone
	 * @return the copy
	 */
	public DateTimeInterface createCopy(DateTimeInterface source);

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * @return The current date and time.
	 */
	public DateTimeInterface createDateTime();

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * @param year
	 *            Year
	 * @param month
	 *            Month
	 * @param day
	 *            Day
	 * @param hourOfDay
	 *            Hour of day
	 * @param minute
	 *            Minute
	 * @param second
	 *            Second
	 * @return DateTimeInterface for the specified date and time
	 */
	public DateTimeInterface createDateTime(int year, int month, int day, int hourOfDay, int minute, int second);
	
	/**
	 * Takes the month as a CalendarMonth constant instead of an int; the other fields mean the
	 * same as in the int overload above. Because an int cannot be null, a call such as
	 * createDateTime(2020, null, 1, 0, 0, 0) compiles against this overload, not the int one. Like
	 * the other factory methods, the result is implementation specific and belongs only with the
	 * implementation that created it.
	 */
	public DateTimeInterface createDateTime(int year, CalendarMonth month, int day, int hourOfDay, int minute, int second);

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * @param year
	 *            Year
	 * @param month
	 *            Month
	 * @param day
	 *            Day
	 * @return DateTimeInterface for the specified date
	 */
	public DateTimeInterface createDateTime(int year, int month, int day);
	
	/**
	 * Date-only variant that takes the month as a CalendarMonth constant. Any int, short or char
	 * month argument resolves to the int overload, while a CalendarMonth or a null resolves here.
	 * The result is implementation specific, so pass it only to methods of the service that
	 * created it.
	 */
	public DateTimeInterface createDateTime(int year, CalendarMonth month, int day);

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * @param year
	 *            Year
	 * @param month
	 *            Month
	 * @param day
	 *            Day
	 * @param hourOfDay
	 *            Hour of day
	 * @param minute
	 *            Minute
	 * @param second
	 *            Second
	 * @param millisecond
	 *            Millisecond
	 * @return DateTimeInterface for the specified date and time
	 */
	public DateTimeInterface createDateTime(int year, int month, int day, int hourOfDay, int minute, int second, int millisecond);

	/**
	 * Full-precision variant that takes the month as a CalendarMonth constant. It needs seven
	 * arguments, so it cannot be confused with the six-argument form. Per DateTimeInterface,
	 * getMilliseconds on the result reports 0 to 999. The object is implementation specific and
	 * should go back only to the service that created it.
	 */
	public DateTimeInterface createDateTime(int year, CalendarMonth month, int day, int hourOfDay, int minute, int second, int millisecond);

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * @param timeInMillis
	 *            The time in milliseconds since 00:00:00, January 1, 1970 (GMT)
	 * @return DateTimeInterface for the specified time
	 */
	public DateTimeInterface createDateTime(long timeInMillis);

	/**
	 * Creates and initializes a new DateTimeInterface instance.
	 * 
	 * The resulting DateTimeInterface object is implementation specific, so it can only be used as a parameter to certain methods within
	 * the implementation that created the object.
	 * 
	 * isEmptyDate returns true for the resulting DateTimeInterface.
	 * 
	 * @return empty date
	 */
	public DateTimeInterface createEmptyDate();

	/**
	 * Formats a date according to the given date format style.
	 * 
	 * @param dateFormat
	 *            the date format style to use
	 * @param date
	 *            the date to format
	 * @return Date as a string
	 */
	public String formatDate(DateFormatStyle dateFormat, DateTimeInterface date);

	/**
	 * Formats the date and time
	 * 
	 * @param dateFormat
	 *            the date portion of a DateTimeInterface is formatted with this date format style
	 * @param timeFormat
	 *            the time portion of a DateTimeInterface is formatted with this time format style
	 * @param date
	 *            the date/time to format
	 * @return Date as local time, as a string
	 */
	public String formatDateTime(DateFormatStyle dateFormat, TimeFormatStyle timeFormat, DateTimeInterface date);

	/**
	 * Formats the time according to the given time format style.
	 * 
	 * @param timeFormat
	 *            the time format style to use
	 * @param date
	 *            the date/time to format
	 * @return Time as local time, as a string
	 */
	public String formatTime(TimeFormatStyle timeFormat, DateTimeInterface date);

	/**
	 * Parses an ISO-8601 date-time string as a DateTimeInterface.
	 * 
	 * @param source
	 *            An ISO-8601 date-string
	 * @return A DateTimeInterface object equivalent to the input ISO-8601 date-time string.
	 * @throws ParseException
	 *             When the date could not successfully parsed.
	 */
	public DateTimeInterface fromIso8601AsDateTime(String source) throws ParseException;

	/**
	 * Returns a list of time zones that are supported by this locale.
	 * 
	 * @return list of supported time zones
	 */
	public TimeZoneDisplayInterface[] getAvailableTimeZones();

	/**
	 * Returns the default time zone for the current thread's display context
	 * 
	 * @return default time zone
	 */
	public TimeZoneDisplayInterface getDefaultTimeZone();

	/**
	 * Returns the first day of the week. This is a locale specific value that indicates
	 * the first weekday for the locale associated with the current thread's display context.
	 * 
	 * @return first weekday
	 */
	public DayOfWeek getFirstDayOfWeek();

	/**
	 * Parses the date/time string according to the given style and returns a DateTimeInterface object
	 * 
	 * @param dateFormat
	 *            dateTime string will begin with a date that is formatted with this date format style
	 * @param timeFormat
	 *            dateTime string will end with a time that is formatted with this time format style
	 * @param dateTime
	 *            the string to parse
	 * @return the DateTimeInterface object
	 */
	public DateTimeInterface parseToDateTime(DateFormatStyle dateFormat, TimeFormatStyle timeFormat, String dateTime) throws ParseException;

	/**
	 * Parses the date/time string according to the given style and returns a DateTimeInterface object
	 * 
	 * @param dateFormat
	 *            dateTime string will begin with a date that is formatted with this date format style
	 * @param timeFormat
	 *            dateTime string will end with a time that is formatted with this time format style
	 * @param dateTime
	 *            the string to parse
	 * @param lenient
	 *            sets the parsing mode to lenient or strict
	 * @return the DateTimeInterface object
	 */
	public DateTimeInterface parseToDateTime(DateFormatStyle dateFormat, TimeFormatStyle timeFormat, String dateTime, boolean lenient)
			throws ParseException;

	/**
	 * Converts a DateTimeInterface to an iso-8601 string.
	 * 
	 * @param date
	 *            the date/time to convert
	 * @return the date/time as a iso-8601 based string
	 */
	public String toIso8601(DateTimeInterface date);
	
	/**
	 * Returns formatted details describing the default date pattern used for the specified {@code dateFormatStyle} and {@code timeFormatStyle}.
	 * 
	 * @param dateFormatStyle the date format to use
	 * @param timeFormatStyle the time format to use
	 * @return the pattern description
	 */
	public String getPatternAsString(DateFormatStyle dateFormatStyle, TimeFormatStyle timeFormatStyle);
}
