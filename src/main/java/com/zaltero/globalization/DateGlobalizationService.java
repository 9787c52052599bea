/*
 * Abstract base for date and time services that work within a locale context. The non-abstract
 * createDateTime overloads all pass their values to the abstract seven-argument int form: they
 * fill missing time parts with zero and turn a CalendarMonth into its month number. The
 * no-argument and epoch forms are left to subclasses. Subclasses also supply formatting, ISO 8601
 * conversion, time-zone listing and parsing. The base class itself implements only the
 * three-argument parseToDateTime, which turns leniency on, and createEmptyDate, which builds an
 * EmptyDate tagged with the current context's type.
 */
package com.zaltero.globalization;

import com.zaltero.globalization.impl.EmptyDate;
import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.TimeFormatStyle;
import com.zaltero.globalization.util.TimeZoneDisplayInterface;

import java.text.ParseException;

public abstract class DateGlobalizationService extends LocalizedService
   implements DateGlobalizationServiceInterface
{
   static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

   protected DateGlobalizationService ()
   {
   }

   @Override
   public abstract DateTimeInterface createCopy (DateTimeInterface dateTime);

   public abstract DateTimeInterface createDateTime ();

   /**
    * Gives the start of the given day: hour, minute, second and millisecond are all passed as 0.
    */
   public DateTimeInterface createDateTime (int year, int month, int day)
   {
      return createDateTime (year, month, day, 0, 0, 0, 0);
   }

   public DateTimeInterface createDateTime (int year, CalendarMonth month,
      int day)
   {
      // month.getMonthNumber() is called before anything else, so a null month throws
      // NullPointerException instead of reaching a subclass.
      return createDateTime (year, month.getMonthNumber (), day, 0, 0, 0, 0);
   }

   public DateTimeInterface createDateTime (int year, int month, int day,
      int hour, int minute, int second)
   {
      return createDateTime (year, month, day, hour, minute, second, 0);
   }

   public DateTimeInterface createDateTime (int year, CalendarMonth month,
      int day, int hour, int minute, int second)
   {
      return createDateTime (year, month.getMonthNumber (), day, hour, minute,
         second, 0);
   }

   /**
    * Core builder that every convenience overload above ends in, so validation of ranges and month
    * numbering belongs in the subclass implementation.
    */
   public abstract DateTimeInterface createDateTime (int year, int month,
      int day, int hour, int minute, int second, int milliseconds);

   public DateTimeInterface createDateTime (int year, CalendarMonth month,
      int dayOfMonth, int hour, int minute, int second, int milliSecond)
   {
      return createDateTime (
         year, month.getMonthNumber (), dayOfMonth, hour, minute, second,
         milliSecond);
   }

   public abstract DateTimeInterface createDateTime (
      long epochMilliseconds);

   public DateTimeInterface createEmptyDate ()
   {
      // getLocaleContext() must already be set through setLocaleContext, or this throws
      // NullPointerException; the EmptyDate receives only the context's type, not the context
      // itself.
      return new EmptyDate (getLocaleContext ().getLocaleContextType ());
   }

   public abstract String formatDate (DateFormatStyle dateFormat,
      DateTimeInterface dateTime);

   public abstract String formatDateTime (DateFormatStyle dateFormat,
      TimeFormatStyle timeFormat, DateTimeInterface dateTime);

   public abstract String formatTime (TimeFormatStyle timeFormat,
      DateTimeInterface dateTime);

   public abstract DateTimeInterface fromIso8601AsDateTime (
      String iso8601Value)
      throws ParseException;

   public abstract TimeZoneDisplayInterface[] getAvailableTimeZones ();

   public abstract TimeZoneDisplayInterface getDefaultTimeZone ();

   @Override
   public abstract DayOfWeek getFirstDayOfWeek ();

   public abstract String getPatternAsString (
      DateFormatStyle dateFormatStyle, TimeFormatStyle timeFormatStyle);

   public DateTimeInterface parseToDateTime (DateFormatStyle dateFormat,
      TimeFormatStyle timeFormat, String dateValue)
      throws ParseException
   {
      // Lenient parsing is the default here; call the four-argument form with false for strict
      // parsing, whose exact meaning is set by the subclass.
      return parseToDateTime (dateFormat, timeFormat, dateValue, true);
   }

   public abstract DateTimeInterface parseToDateTime (
      DateFormatStyle dateFormat, TimeFormatStyle timeFormat,
      String dateValue, boolean lenient)
      throws ParseException;

   @Override
   public abstract String toIso8601 (DateTimeInterface dateTime);
}
