package com.zaltero.globalization.impl;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.DateGlobalizationService;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.NullArgumentException;
import com.zaltero.globalization.util.TimeFormatStyle;
import com.zaltero.globalization.util.TimeZoneDisplay;
import com.zaltero.globalization.util.TimeZoneDisplayInterface;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The ICU implementation of DateGlobalizationService.
 */
public class IcuDateGlobalizationService extends DateGlobalizationService
{
	/**
	 * The classRevision indicates which version of this java class is being used at runtime.
	 * The variable name should not be modified.
	 */
	static final String _classRevision_ = "$Revision$";

	/**
	 * The logger used by this class.
	 */
	private static final Logger logger = Logger.getLogger( IcuDateGlobalizationService.class.getName() );

	/**
	 * Created on first use; read it through getServiceHelper().
	 */
	private IcuServiceHelper serviceHelper;

	/**
	 * Template calendar that is cloned for date/time values.
	 */
	private Calendar calendar;
	
	/**
	 * Used for current time date calculations.  
	 */
	private Calendar nowCalendar;
	
	/**
	 * Wraps a time zone id in a TimeZoneDisplay, using the id as the display name.
	 * 
	 * @param timeZoneId A time zone id, or null.
	 * @return TimeZoneDisplay, or null if the id is null.
	 */
	private TimeZoneDisplay convertToTimeZoneDisplay( String timeZoneId )
	{
		if ( timeZoneId == null )
		{
			return null;
		}

		TimeZoneDisplay display = new TimeZoneDisplay( timeZoneId );
		
		display.setDisplayName( timeZoneId );

		return display;
	}

	/**
	 * Creates a copy of the given DateTimeInterface
	 * 
	 * @param original The original to copy.
	 * @return DateTimeInterface
	 */
	public DateTimeInterface createCopy( DateTimeInterface original )
	{
		if ( original == null )
		{
			return null;
		}

		// Only the instant is copied. The calendar type and time zone come from the template, not
		// from the original. An empty date throws UnsupportedOperationException at
		// getTimeInMillis.
		return createDateTimeInterface( createDateTimeInstance( original.getTimeInMillis() ) );
	}

	/**
	 * ${inheritDoc}
	 */
	public DateTimeInterface createDateTime()
	{
		Calendar dateTime = createDateTimeInstance();
		
		return createDateTimeInterface( dateTime );
	}

	/**
	 * ${inheritDoc}
	 */
	public DateTimeInterface createDateTime( int year, int month, int date, int hour, int minute, int second, int milliseconds )
	{
		Calendar dateTime = createDateTimeInstance( year, month, date, hour, minute, second, milliseconds );

		return createDateTimeInterface( dateTime );	
	}

	/** 
	 * ${inheritDoc}
	 */
	public DateTimeInterface createDateTime( long millis )
	{
		
		return new IcuDateTime( millis, getLocaleContext().getLocaleContextType(), this );
	}

	/**
	 * ${inheritDoc}
	 */
	public String formatDate( DateFormatStyle dateStyle, DateTimeInterface date )
	{
		return formatDateTime( dateStyle, TimeFormatStyle.NONE, date );
	}

	/**
	 * Formats the given pointInTime into String using the given styles.
	 * 
	 * @param dateStyle The style to use to format the date portion.
	 * @param timeStyle The style to use to format the time portion.
	 * @param instant The date/time instant to format.
	 * @return String The newly formatted date.
	 */
	protected String formatDateTime( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, Calendar instant )
	{
		if ( dateStyle == null )
			throw new NullArgumentException( "dateStyle" );

		if ( timeStyle == null )
			throw new NullArgumentException( "timeStyle" );
		
		if ( instant == null )
			throw new NullArgumentException( "instant" );

		DateFormat dateFormat = getDateFormat( dateStyle, timeStyle, FormatOperation.FORMAT );
		// Setting the calendar makes the formatter use the instant's calendar system and time
		// zone.
		dateFormat.setCalendar( instant );

		return dateFormat.format( instant );
	}

	/**
	 * ${inheritDoc}
	 */
	public String formatDateTime( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, DateTimeInterface date )
	{
		// This check comes first because getTimeInMillis throws on an empty date. A null date
		// throws NullPointerException, not NullArgumentException.
		if ( date.isEmptyDate() )
		{
			return "";
		}

		// The instant is rendered in the template's time zone, not in any zone carried by date.
		Calendar dateTime = getCalendar();
		dateTime.setTimeInMillis( date.getTimeInMillis() );
		return formatDateTime( dateStyle, timeStyle, dateTime );
	}

	/**
	 * ${inheritDoc}
	 */
	public String formatTime( TimeFormatStyle timeStyle, DateTimeInterface time )
	{
		return formatDateTime( DateFormatStyle.NONE, timeStyle, time );
	}

	/**
	 * ${inheritDoc}
	 */
	public DateTimeInterface fromIso8601AsDateTime( String isoDate ) throws ParseException
	{
		if ( isoDate == null )
		{
			throw new NullArgumentException( "isoDate" );
		}

		Calendar parsedDateTime = parseIso8601Date( isoDate );
		return createDateTimeInterface( parsedDateTime );
	}

	/**
	 * Lists all time zones known to Joda-Time.
	 * 
	 * @return TimeZoneDisplayInterface[] one entry per available time zone id.
	 */
	public TimeZoneDisplayInterface[] getAvailableTimeZones()
	{
		// The set removes duplicates and has no defined order, so the array order is unspecified.
		HashSet<TimeZoneDisplayInterface> timezones = new HashSet<TimeZoneDisplayInterface>();

		Set<String> timeZoneIds = DateTimeZone.getAvailableIDs();
		Iterator<String> timeZoneIterator = timeZoneIds.iterator();

		while ( timeZoneIterator.hasNext() )
		{
			String timeZoneId = timeZoneIterator.next();
			TimeZoneDisplay display = convertToTimeZoneDisplay( timeZoneId );
			timezones.add( display );
		}

		return timezones.toArray( new TimeZoneDisplayInterface[ timezones.size() ] );
	}

	/**
	 * @return the time zone of the admin locale context.
	 */
	public TimeZoneDisplayInterface getDefaultTimeZone()
	{
		// Uses the admin context's zone, not this service's own context. A null id returns null.
		String timeZoneId = getLocaleContext().getAdminLocaleContext().getTimezoneId();
		return convertToTimeZoneDisplay( timeZoneId );
	}

	/**
	 * @return a copy of the Calendar to use.
	 */
	protected Calendar getCalendar()
	{
		if ( this.calendar == null )
		{
			this.calendar = getServiceHelper().getCalendar();
		}

		// Every caller gets its own clone, so setting fields on it never changes the template.
		return this.calendar.clone();
	}

	/**
	 * Delegates the retrieval of the DateFormat to the service helper.
	 * 
	 * @param dateStyle Date style to use.
	 * @param timeStyle Time style to use.
	 * @param formatUse Indicates whether the DateFormat will be used for formatting or parsing.
	 * @return DateFormat object to format with.
	 */
	protected DateFormat getDateFormat( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, FormatOperation formatUse )
	{
		return getServiceHelper().getDateFormat( dateStyle, timeStyle, formatUse );
	}

	public DayOfWeek getFirstDayOfWeek()
	{
		return getServiceHelper().getFirstDayOfWeek();
	}

	/**
	 * @return the service helper.
	 */
	public IcuServiceHelper getServiceHelper()
	{
		if ( this.serviceHelper == null )
		{
			this.serviceHelper = new IcuServiceHelper( this );
		}

		return serviceHelper;
	}

	/**
	 * @return ULocale The locale to use.
	 */
	protected ULocale getLocale()
	{
		return getServiceHelper().getUnicodeLocale();
	}
	
	/**
	 * Parses an Iso8601 date/time value into a Calendar.
	 * 
	 * @param isoDate The date to parse.
	 * @return Calendar - the date instance.
	 * @throws ParseException If the date cannot be parsed using the Iso8601 standard.
	 */
	private Calendar parseIso8601Date( String isoDate ) throws ParseException 
	{
		if ( isoDate == null )
		{
			throw new NullArgumentException( "isoDate" );
		}

		try
		{
			return createDateTimeInstance( isoDate );
		}
		catch ( IllegalArgumentException exception )
		{
			// Joda reports no error position, so the offset is -1. The original stack trace is
			// kept.
			ParseException parseException = new ParseException( exception.getLocalizedMessage(), -1 );
			parseException.setStackTrace( exception.getStackTrace() );
			throw parseException;
		}
	}
	
	/**
	 * ${inheritDoc}
	 */
	public DateTimeInterface parseToDateTime( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, String dateValue, boolean lenient ) throws ParseException
	{
		logger.entering( this.getClass().getName(), "parseToDateTime" );
		
		if ( dateValue == null )
		{
			throw new NullArgumentException( "dateValue" );
		}

		if ( dateValue.length() == 0 )
		{
			// An empty value fails at offset 0, before any format is looked up.
			throw new ParseException( "", 0 );
		}

		logger.log(  Level.FINEST, "dateStyle={0}, timeStyle={1}, dateValue={2}, lenient={3}", new Object[] {dateStyle.toString(), timeStyle.toString(), dateValue, lenient} );

		TimeFormatStyle currentTimeStyle = timeStyle;

		validateParseRequest( dateStyle, currentTimeStyle, dateValue );

		// Decided from the requested styles, before lenient parsing may change the time style.
		boolean useIsoFormat = getServiceHelper().useIsoFormat( dateStyle, currentTimeStyle );

		// A time alone keeps its style: without it nothing would be left to parse
		currentTimeStyle = applyLenientParsingRules( currentTimeStyle, dateValue, lenient && !dateStyle.equals( DateFormatStyle.NONE ) );

		DateFormat dateFormat = getDateFormat( dateStyle, currentTimeStyle, FormatOperation.PARSE );
		dateFormat.setLenient( lenient );

		Calendar dateTime = getCalendar();
		
		ParsePosition parsePosition = new ParsePosition( 0 );
		
		dateFormat.parse(dateValue, dateTime, parsePosition);

		// Strict parsing must consume the whole value. Lenient parsing accepts trailing text, but
		// an error index fails either way. The exception offset is where parsing stopped.
		if ( ( lenient == false && parsePosition.getIndex() != dateValue.length() ) || parsePosition.getErrorIndex() != -1 )
		{
			if ( logger.isLoggable( Level.FINE ) )
			{
				logger.fine( "Error parsing \"" + dateValue + "\"(parsePosition =" + parsePosition.getIndex() + ", length="
						+ dateValue.length() + ", errorIndex=" + parsePosition.getErrorIndex() + ", dateStyle=" + dateStyle + ", timeStyle="
						+ timeStyle + ")" );
			}

			ParseException parseEx = new ParseException(dateValue, parsePosition.getIndex());
			LogUtil.traceException( this.getClass(), parseEx );
			throw parseEx;
		}

		Calendar timeInstant = applyOffsetForDateStyleNone( dateStyle, currentTimeStyle, dateTime );

		if ( useIsoFormat )
		{
			return createDateTimeInterface( timeInstant, ULocale.ENGLISH );
		}
		else
		{
			return createDateTimeInterface( timeInstant );
		}
	}

	/**
	 * Coordinates Daylight Savings Time for Time Formats where the DateFormatStyle is 'NONE'.  This occurs when the time is parsed 
	 * and mapped to January 1, 1970 (epoch).  The date is moved to 'NOW', and for the ISO_FULL, FULL and LONG time styles the
	 * difference between the zone offset at the parsed instant and the zone offset 'NOW' is also applied.
	 * 
	 * @param dateStyle The date style requested.
	 * @param timeStyle The time style requested.
	 * @param dateTime The calendar with the date time parsed.
	 * @return the original argument if the date style is not NONE, otherwise an adjusted copy.  Note that the argument is not altered.
	 */
	private Calendar applyOffsetForDateStyleNone( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, Calendar dateTime )
	{
		if ( !dateStyle.equals( DateFormatStyle.NONE ) )
		{
			return dateTime;
		}

		// Works on a clone so that the parsed calendar stays unchanged for the offset lookup
		// below.
		Calendar newCalendar = dateTime.clone();
		Calendar now = getServiceHelper().getNowCalendar();

		// A time-only parse lands on 1 January 1970. Only the date moves to today; the parsed
		// hours and minutes stay.
		newCalendar.set( Calendar.YEAR, now.get( Calendar.YEAR ) );
		newCalendar.set( Calendar.DAY_OF_YEAR, now.get( Calendar.DAY_OF_YEAR ) );
		
		//Shift by the zone offset difference between the parsed instant and now
		if ( timeStyle.equals( TimeFormatStyle.ISO_FULL ) || timeStyle.equals( TimeFormatStyle.FULL ) || timeStyle.equals( TimeFormatStyle.LONG ) )
		{
			TimeZone zone = newCalendar.getTimeZone();
			int originalOffset = zone.getOffset( dateTime.getTimeInMillis() );
			int currentOffset = zone.getOffset( now.getTimeInMillis() );
			
			// Example: a zone at +01:00 for the parsed instant and +02:00 now gives 7,200,000 -
			// 3,600,000 = 3,600,000 ms added.
			int offset = currentOffset - originalOffset; 
			
			if ( logger.isLoggable( Level.FINEST ) )
			{
				logger.finest( "Original calendar: " + CalendarUtils.formatCalendarDisplay( dateTime ) );
				logger.finest( "New calendar: " + CalendarUtils.formatCalendarDisplay( newCalendar ) );
			}
			
			newCalendar.add( Calendar.MILLISECOND, offset );
			
			if ( logger.isLoggable( Level.FINEST ) )
			{
				logger.finest( "Updated calendar: " + CalendarUtils.formatCalendarDisplay( newCalendar ) );
				logger.finest( "Offset 1970: " + originalOffset + " => " + CalendarUtils.formatMillisAsIntervalDisplay( originalOffset )  );
				logger.finest( "Offset Today: " + currentOffset + " => " + CalendarUtils.formatMillisAsIntervalDisplay( currentOffset ) );
				logger.finest( "Offset Applied: " + offset + " => " + CalendarUtils.formatMillisAsIntervalDisplay( offset ) );
			}
		}
		
		return newCalendar;
	}

	private void validateParseRequest( DateFormatStyle dateStyle, TimeFormatStyle timeStyle, String dateValue ) throws IllegalArgumentException
	{
		if ( dateStyle == null )
		{
			throw new NullArgumentException( "dateStyle" );
		}

		if ( timeStyle == null )
		{
			throw new NullArgumentException( "timeStyle" );
		}

		if ( dateValue == null )
		{
			throw new NullArgumentException( "dateValue" );
		}
	}

	private TimeFormatStyle applyLenientParsingRules( TimeFormatStyle timeStyle, String dateValue, boolean lenient )
	{
		if ( lenient )
		{
			TimeFormatStyle currentTimeStyle = timeStyle;

			//determine if the iso format can be processed,
			// if no, then fall back to using the narrow display format.
			if ( currentTimeStyle.equals( TimeFormatStyle.ISO_LONG ) && lenient )
			{
				char decimalSeparator = getServiceHelper().getDecimalSeparator();

				if ( dateValue.indexOf( Character.toString( decimalSeparator ) ) == -1 )
				{
					currentTimeStyle = TimeFormatStyle.ISO_MEDIUM;
				}
			}

			if ( lenient && !currentTimeStyle.equals( TimeFormatStyle.NONE ) )
			{
				// A value with no ':' is parsed as a date alone.
				if ( dateValue.indexOf( ":" ) == -1 )
				{
					currentTimeStyle = TimeFormatStyle.NONE;
				}
			}
			return currentTimeStyle;
		}

		return timeStyle;
	}

	/**
	 * Prepares the date to be output into a string using the standard ISO-8601 format.
	 * 
	 * @param date DateTimeInterface containing the date.
	 * @return String The date persisted using the standard Iso8601 format.
	 */
	public String toIso8601( DateTimeInterface date )
	{
		if ( date == null )
		{
			return null;
		}
		
		// Joda writes ISO-8601 with the offset of the context's time zone. An empty date throws
		// UnsupportedOperationException here.
		DateTime instance = new DateTime( date.getTimeInMillis(), DateTimeZone.forID( this.getLocaleContext().getTimezoneId() ) );
		
		return instance.toString();
	}
	
	/** 
	 * ${inheritDoc}
	 */
	public String getPatternAsString( DateFormatStyle dateStyle, TimeFormatStyle timeStyle )
	{
		IcuServiceHelper helper = getServiceHelper();
		DateFormat dateFormat = helper.getDateFormat( dateStyle, timeStyle, FormatOperation.FORMAT );
		String result = null;

		// Returns null when the format is neither a SimpleDateFormat nor an IsoDateFormat.
		if ( dateFormat instanceof SimpleDateFormat )
		{
			result = ( (SimpleDateFormat)dateFormat ).toPattern();
		}
		else if ( dateFormat instanceof IsoDateFormat )
		{
			result = ( (IsoDateFormat)dateFormat ).toPattern();
		}

		return result;
	}
	
	private Calendar createDateTimeInstance()
	{
		if ( nowCalendar == null )
		{
			nowCalendar =  this.getServiceHelper().getNowCalendar();
		}
		
		// The shared now calendar is reset to the current time on each call and then cloned, so
		// callers never hold the shared instance.
		nowCalendar.setTimeInMillis( System.currentTimeMillis() );
		return this.nowCalendar.clone();
	}

	private Calendar createDateTimeInstance( long timeInMillis )
	{
		Calendar instance = this.getCalendar();
		instance.setTimeInMillis( timeInMillis );
		return instance;
	}

	private Calendar createDateTimeInstance( String isoDateTime )
	{
		// A value without an offset is read in the context's time zone, and only the resulting
		// instant is kept. Joda throws IllegalArgumentException for a malformed value.
		DateTime parsedInstance = new DateTime( isoDateTime, DateTimeZone.forID( this.getLocaleContext().getTimezoneId() ) );

		Calendar instance = this.getCalendar();

		instance.setTimeInMillis( parsedInstance.getMillis() );
		return instance;
	}
	
	private Calendar createDateTimeInstance( int year, int month, int date, int hour, int minute, int second, int milliseconds )
	{
		Calendar instance = this.getCalendar();
		
		instance.set( Calendar.YEAR, year );
		// ICU months are zero-based, so January is Calendar.JANUARY (0), not 1.
		instance.set( Calendar.MONTH, month );
		instance.set( Calendar.DATE, date );
		instance.set( Calendar.HOUR_OF_DAY, hour );
		instance.set( Calendar.MINUTE, minute );
		instance.set( Calendar.SECOND, second );
		instance.set( Calendar.MILLISECOND, milliseconds );
		
		return instance;
	}
	
	private DateTimeInterface createDateTimeInterface( Calendar instance )
	{
		return createDateTimeInterface( instance, this.getServiceHelper().getUnicodeLocale() );
	}
	
	private DateTimeInterface createDateTimeInterface( Calendar instance, ULocale locale )
	{
		return new IcuDateTime( instance, getLocaleContext().getLocaleContextType() );
	}
}
