/*
 * Adapts a Joda-Time pattern to the ICU DateFormat API, so code holding an ICU DateFormat formats
 * and parses with Joda pattern rules. Each call builds a formatter from the stored pattern, using
 * the US locale and the zone whose ID matches this format's time zone.
 */
package com.zaltero.globalization.impl;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class IsoDateFormat
        extends DateFormat
{
    private static final long serialVersionUID = 1L;
    private String pattern;


    /**
     * The calendar is cloned, so later changes to the caller's calendar do not affect this format.
     */
    public IsoDateFormat(Calendar cal, String pattern)
    {
        this.pattern = pattern;
        setCalendar(cal.clone());
    }


    public StringBuffer format(Calendar cal, StringBuffer toAppendTo, FieldPosition fieldPosition)
    {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        final DateTimeZone tz = DateTimeZone.forID(this.getTimeZone().getID());
        formatter = formatter.withLocale(Locale.US).withZone(tz);
        DateTime instant = new DateTime(cal.getTimeInMillis(), tz);
        String date = formatter.print(instant);
        toAppendTo.append(date);
        return toAppendTo;
    }


    @Override
    public void parse(String text, Calendar cal, ParsePosition pos)
    {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        final DateTimeZone tz = DateTimeZone.forID(this.getTimeZone().getID());
        formatter = formatter.withLocale(Locale.US);
        formatter = formatter.withZone(tz);
        MutableDateTime parsedInstant = new MutableDateTime(0L, DateTimeZone.UTC);
        // Joda returns the end index on success, or the complement of the failure index on
        // failure; for example, -4 means parsing failed at index 3.
        int position = formatter.parseInto(parsedInstant, text, pos.getIndex());
        if (position >= 0)
        {
            pos.setIndex(position);
        }
        // A failure at index 0 (position -1) is recorded even in lenient mode, and any failure is
        // recorded when not lenient.
        if (position < 0 && (isLenient() == false || position == -1))
        {
            pos.setErrorIndex(~position);
        }
        // The calendar is set from the parsed instant whether or not parsing succeeded.
        cal.setTimeInMillis(parsedInstant.getMillis());
    }


    public String toPattern()
    {
        return pattern;
    }
}
