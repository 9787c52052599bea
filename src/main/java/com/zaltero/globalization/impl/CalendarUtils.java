package com.zaltero.globalization.impl;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.util.DateTimeInterface;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides common functionality related to ICU Calendar translation.
 */
public class CalendarUtils {
	static final String _classRevision_ = "$Revision$";
	
	static final int  MILLIS_PER_SECOND = 1000; 
	static final int  MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;		// 60,000	
	static final int  MILLIS_PER_HOUR   = MILLIS_PER_MINUTE * 60; 		// 3,600,000

	private static final Logger logger = Logger.getLogger(CalendarUtils.class.getName());
			
	/**
	 * Returns the offset from GMT of the given time zone at the given date and time,
	 * formatted in ISO style, e.g. "+01:00".
	 * 
	 * @param inputDateTime the date and time at which the offset applies
	 * @param tzoneId String providing the global ID of the time zone
	 * @return String giving the time zone shift from GMT in ISO format.
	 */
	public static String getTzOffsetIsoFormat( DateTimeInterface inputDateTime, String tzoneId ) {
		TimeZone tz = TimeZone.getTimeZone(tzoneId);
		// The offset is taken at the given instant, so it includes any daylight saving shift in
		// effect then. An EmptyDate input throws UnsupportedOperationException here.
		long millis = tz.getOffset(inputDateTime.getTimeInMillis());	
		String tzFormat = formatMillisAsIntervalDisplay(millis);		
	    if (logger.isLoggable(Level.FINEST)) {
	      logger.finest( tzoneId + " (" + millis + "): " + tzFormat);
	    }
	    return tzFormat;		
	}  // end of getTzOffsetIsoFormat
	

	/**
	 * Formats a millisecond interval as a signed "hh:mm" value, followed by
	 * ":ss" and ".millis" when those parts are not zero.
	 * 
	 * @param millis the interval in milliseconds
	 * @return the formatted interval, e.g. "-08:00" or "+05:30"
	 */
	public static String formatMillisAsIntervalDisplay( long millis ) {
		
        // Split the magnitude into units; the sign is written once in front.
        long absMillis = Math.abs(millis);
        // Worked example: -3,723,004 ms splits into 1 h, 2 min, 3 s and 4 ms, and formats as
        // "-01:02:03.004". -28,800,000 gives "-08:00", and 0 gives "+00:00".
        long dh = absMillis / (MILLIS_PER_HOUR);
        long remainder = absMillis - dh * MILLIS_PER_HOUR;
        long dm = remainder / MILLIS_PER_MINUTE;
        remainder = remainder - dm * MILLIS_PER_MINUTE;  
        long ds = remainder / MILLIS_PER_SECOND;
        remainder = remainder - ds * MILLIS_PER_SECOND;
        long dms = remainder;
        
        // +/- coding placed early to explicitly impose that all displays (not just seconds) are same sign.
        String minusPlus = millis < 0L  ? "-" : "+"; 
        StringBuffer timeZoneData = new StringBuffer(minusPlus);
        // "00" is only a minimum width, so 100 or more hours print all their digits. A new format
        // is built on each call because DecimalFormat is not thread-safe.
        NumberFormat twoDF = new DecimalFormat("00");
        timeZoneData.append(twoDF.format(dh)); timeZoneData.append(":");
       	timeZoneData.append(twoDF.format(dm));
        // Seconds are printed whenever milliseconds are, so 4 ms alone reads "+00:00:00.004".
        if (ds > 0L || dms > 0L) {  // long display
        	timeZoneData.append(":");
        	timeZoneData.append(twoDF.format(ds)); 
        	if (dms > 0L) {
        		timeZoneData.append(".");
        		timeZoneData.append(new DecimalFormat("000").format(dms));
        	}
        }	
		return timeZoneData.toString();
	}
	
	/**
	 * Formats a Calendar with its date, time and offset in a non-localized manner,
	 * e.g. for debug messages. Non-Gregorian calendars are converted to a
	 * GregorianCalendar first.
	 * 
	 * @param calendar Calendar data to be formatted
	 * @return date time as a String in the format "yyyy-MM-dd'T'HH:mm:ss.SSS Z"
	 */
	public static String formatCalendarDisplay(Calendar calendar) {
		Calendar cal = calendar;
		// The pattern fields are read in Gregorian terms. Copying the millis and the time zone
		// keeps the same instant.
		if (!(cal instanceof GregorianCalendar)) {
			cal = new GregorianCalendar(cal.getTimeZone(), cal.getLocale(ULocale.ACTUAL_LOCALE));
			cal.setTimeInMillis(calendar.getTimeInMillis());
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");

		StringBuffer sb = new StringBuffer();
		// Formatting the Calendar itself makes HH and Z follow the calendar's own time zone.
		df.format(cal, sb, new FieldPosition(0));

		return sb.toString();
	}
}
