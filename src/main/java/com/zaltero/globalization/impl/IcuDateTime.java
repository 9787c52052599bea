package com.zaltero.globalization.impl;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.util.CalendarElementFormat;
import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.DayOfWeekType;
import com.zaltero.globalization.util.LocaleContextType;

import java.util.Arrays;

/**
 * The ICU implementation of DateTimeInterface: a date/time value held in an ICU Calendar
 * that carries the time zone, locale and first day of week of its locale context.
 */
public class IcuDateTime implements DateTimeInterface
{
	/**
	 * The classRevision indicates which version of this java class is being used at runtime.
	 * The variable name should not be modified.
	 */
	static final String _classRevision_ = "$Revision$";

	private static final long serialVersionUID = 1L;

	/**
	 * Calendar holding the date/time value.
	 */
	private Calendar calendar;

	/**
	 * Locale context type of the service that created this date.
	 */
	private LocaleContextType sourceContextType;

	/**
	 * Creates a date/time at the given instant, in a calendar of the given service.
	 * 
	 * @param millis Milliseconds since the epoch.
	 * @param localeContextType The locale context type used to source this date.
	 * @param service The date service whose calendar is used.
	 */
	public IcuDateTime( long millis, LocaleContextType localeContextType, IcuDateGlobalizationService service )
	{
		// The instant is set only after the delegated constructor has stored the calendar, so the
		// time zone and locale rules come from the service's calendar.
		this( service.getCalendar(), localeContextType );
		this.calendar.setTimeInMillis( millis );
	}

	/**
	 * Creates a date/time held by the given calendar.
	 * 
	 * @param calendar The calendar holding the date/time; it is not copied.
	 * @param localeContextType The locale context type used to source this date.
	 */
	public IcuDateTime( Calendar calendar, LocaleContextType localeContextType )
	{
		// Stored without copying, so every add method changes the caller's calendar object too.
		this.calendar = calendar;
		this.sourceContextType = localeContextType;
	}

	public void addDay( int days )
	{
		this.calendar.add( Calendar.DATE, days );
	}

	public void addHours( int hours )
	{
		this.calendar.add( Calendar.HOUR_OF_DAY, hours );
	}

	public void addMilliseconds( int millisec )
	{
		this.calendar.add( Calendar.MILLISECOND, millisec );
	}

	public void addMinutes( int minutes )
	{
		this.calendar.add( Calendar.MINUTE, minutes );
	}

	public void addMonth( int months )
	{
		this.calendar.add( Calendar.MONTH, months );
	}

	public void addSeconds( int seconds )
	{
		this.calendar.add( Calendar.SECOND, seconds );
	}

	public void addWeek( int weeks )
	{
		this.calendar.add( Calendar.WEEK_OF_YEAR, weeks );
	}

	public void addYear( int years )
	{
		this.calendar.add( Calendar.YEAR, years );
	}

	public DateTimeInterface createCopy()
	{
		// The calendar is cloned, so adding to the copy leaves this date unchanged.
		return new IcuDateTime( this.calendar.clone(), this.sourceContextType );
	}

	public int getYear()
	{
		return this.calendar.get( Calendar.YEAR );
	}

	public int getMonth()
	{
		// ICU months are zero-based (January is 0), which is also the index into the month name
		// array.
		return this.calendar.get( Calendar.MONTH );
	}

	public CalendarMonth getCalendarMonth()
	{
		return CalendarMonth.fromMonthNumber( getMonth() );
	}

	public int getDay()
	{
		return this.calendar.get( Calendar.DAY_OF_MONTH );
	}

	public int getHours()
	{
		return this.calendar.get( Calendar.HOUR_OF_DAY );
	}

	public int getMinutes()
	{
		return this.calendar.get( Calendar.MINUTE );
	}

	public int getSeconds()
	{
		return this.calendar.get( Calendar.SECOND );
	}

	public int getMilliseconds()
	{
		return this.calendar.get( Calendar.MILLISECOND );
	}

	public long getTimeInMillis()
	{
		return this.calendar.getTimeInMillis();
	}

	public DayOfWeek getDayOfWeek()
	{
		return IcuServiceHelper.convertCalendarDowEnumToDayOfWeek( this.calendar.get( Calendar.DAY_OF_WEEK ) );
	}

	public LocaleContextType getSourceLocaleContextType()
	{
		return this.sourceContextType;
	}

	/**
	 * @return the week of year by the rules of the calendar's locale.
	 */
	public int getWeekOfYear()
	{
		return this.calendar.get( Calendar.WEEK_OF_YEAR );
	}

	/**
	 * @return the ISO 8601 week of year: weeks start on Monday and week 1 holds at least four days.
	 */
	public int getIsoWeekOfYear()
	{
		// A clone is used so the ISO week rules do not replace this calendar's locale rules.
		Calendar isoCalendar = this.calendar.clone();
		isoCalendar.setFirstDayOfWeek( Calendar.MONDAY );
		isoCalendar.setMinimalDaysInFirstWeek( 4 );
		return isoCalendar.get( Calendar.WEEK_OF_YEAR );
	}

	public DateTimeInterface getStartOfWeek()
	{
		// Adding 7 keeps the value non-negative before the modulo; with Sunday (1) and a Monday
		// start (2), (1 - 2 + 7) % 7 = 6 days back.
		int daysFromStart = ( this.calendar.get( Calendar.DAY_OF_WEEK ) - this.calendar.getFirstDayOfWeek() + 7 ) % 7;
		DateTimeInterface start = createCopy();
		// Only the date moves back; the time of day is kept.
		start.addDay( -daysFromStart );
		return start;
	}

	public DateTimeInterface getEndOfWeek()
	{
		DateTimeInterface end = getStartOfWeek();
		// Six days after the start, at the same time of day rather than at the end of the day.
		end.addDay( 6 );
		return end;
	}

	public boolean isAfter( DateTimeInterface when )
	{
		return compareTo( when ) > 0;
	}

	public boolean isBefore( DateTimeInterface when )
	{
		return compareTo( when ) < 0;
	}

	public boolean isSameDateTime( DateTimeInterface date )
	{
		// An empty date is never the same as this one.
		return !date.isEmptyDate() && compareTo( date ) == 0;
	}

	public int compareTo( DateTimeInterface other )
	{
		// Compares instants, so two values in different time zones are equal if they fall at the
		// same moment.
		return Long.compare( getTimeInMillis(), other.getTimeInMillis() );
	}

	public boolean isAfterDate( DateTimeInterface date )
	{
		return compareDate( date ) > 0;
	}

	public boolean isBeforeDate( DateTimeInterface date )
	{
		return compareDate( date ) < 0;
	}

	public boolean isSameDate( DateTimeInterface date )
	{
		return !date.isEmptyDate() && compareDate( date ) == 0;
	}

	/**
	 * Compares the calendar dates of this date and another, regardless of the time of day.
	 * 
	 * @param date Comparison date.
	 * @return negative, zero or positive as this date is before, on or after the other's date.
	 */
	private int compareDate( DateTimeInterface date )
	{
		// Packs the fields as year, two-digit month and two-digit day, so integer order is date
		// order; 5 March 2024 gives (2024 * 100 + 2) * 100 + 5 = 20240205. Each side uses its own
		// calendar's fields.
		int thisDate = ( getYear() * 100 + getMonth() ) * 100 + getDay();
		int otherDate = ( date.getYear() * 100 + date.getMonth() ) * 100 + date.getDay();
		return thisDate - otherDate;
	}

	public boolean isEmptyDate()
	{
		return false;
	}

	public DayOfWeekType getDayOfWeekType()
	{
		switch ( this.calendar.getDayOfWeekType( this.calendar.get( Calendar.DAY_OF_WEEK ) ) )
		{
			case Calendar.WEEKEND:
				return DayOfWeekType.WEEKEND;
			case Calendar.WEEKEND_ONSET:
				return DayOfWeekType.WEEKEND_ONSET;
			case Calendar.WEEKEND_CEASE:
				return DayOfWeekType.WEEKEND_CEASE;
			default:
				// Any type ICU reports other than the three weekend values counts as a weekday.
				return DayOfWeekType.WEEKDAY;
		}
	}

	public String getStandaloneMonthName( CalendarElementFormat format )
	{
		return getStandaloneMonthNames( format )[ getMonth() ];
	}

	public String[] getStandaloneMonthNames( CalendarElementFormat format )
	{
		return getDateFormatSymbols().getMonths( DateFormatSymbols.STANDALONE, convertToWidth( format ) );
	}

	public String getStandaloneDayOfWeekName( CalendarElementFormat format )
	{
		return getStandaloneDayOfWeekNames( format )[ getDayOfWeek().getDayNumber() ];
	}

	/**
	 * @return the seven weekday names, Sunday first.
	 */
	public String[] getStandaloneDayOfWeekNames( CalendarElementFormat format )
	{
		String[] weekdays = getDateFormatSymbols().getWeekdays( DateFormatSymbols.STANDALONE, convertToWidth( format ) );
		// ICU indexes weekday names by the Calendar constants 1 to 7 and leaves slot 0 unused, so
		// this range yields seven names with Sunday at index 0.
		return Arrays.copyOfRange( weekdays, Calendar.SUNDAY, Calendar.SATURDAY + 1 );
	}

	public int getDaysInMonth()
	{
		return this.calendar.getActualMaximum( Calendar.DAY_OF_MONTH );
	}

	public int getMonthsInYear()
	{
		// The MONTH maximum is zero-based; 11 + 1 = 12 for Gregorian, and calendars with a
		// thirteenth month give 13.
		return this.calendar.getActualMaximum( Calendar.MONTH ) + 1;
	}

	private DateFormatSymbols getDateFormatSymbols()
	{
		// Built on every call from this calendar, so the names follow its calendar system and
		// locale.
		return new DateFormatSymbols( this.calendar, this.calendar.getLocale( ULocale.VALID_LOCALE ) );
	}

	private static int convertToWidth( CalendarElementFormat format )
	{
		switch ( format )
		{
			case ABBREVIATED:
				return DateFormatSymbols.ABBREVIATED;
			case SHORTEST:
				// Any other format maps to the wide names.
				return DateFormatSymbols.NARROW;
			default:
				return DateFormatSymbols.WIDE;
		}
	}
}
