/*
 * Exercises the date service of a de_DE user in Europe/Berlin: creating, formatting, parsing and
 * ISO 8601 round trips of date/time values, plus the style combinations it refuses and the
 * calendar settings drawn from the locale. Each test starts from a fresh user context made in
 * setUp and a fixed evening value, and fetches the service again through date() whenever it
 * switches the user context. Expected strings are pinned to German locale data, and offsets read
 * +01:00 because the values fall in Berlin winter time.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.icu.text.DateFormat;
import com.zaltero.globalization.impl.FormatOperation;
import com.zaltero.globalization.impl.IcuDateGlobalizationService;
import com.zaltero.globalization.resources.ErrorMessageSystemService;
import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.TimeFormatStyle;
import com.zaltero.globalization.util.TimeZoneDisplayInterface;

import java.text.ParseException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class DateServiceTest extends GlobalizationTestSupport {

	/**
	 * Bound to the de_DE context at setUp; after a later user(...) call it still holds the earlier
	 * service, which is why locale switches go through date() again.
	 */
	private DateGlobalizationServiceInterface date;

	/**
	 * Shared value that the other tests compare with by instant.
	 */
	private DateTimeInterface christmasEve;

	@Before
	public void setUp() {
		user("de_DE", "Europe/Berlin");
		date = date();
		// Months count from 0, so 11 is December; hour 18 and minute 30 give the evening of the
		// 24th at +01:00.
		christmasEve = date.createDateTime(2026, 11, 24, 18, 30, 0);
	}

	@Test
	public void createsDates() {
		// The CalendarMonth overload with a millisecond argument must keep the 250 ms, printed
		// after the seconds.
		DateTimeInterface withMonth = date.createDateTime(2026, CalendarMonth.DECEMBER, 24, 18, 30, 0, 250);
		assertEquals("2026-12-24T18:30:00.250+01:00", date.toIso8601(withMonth));
		assertEquals("2026-12-24T00:00:00.000+01:00", date.toIso8601(date.createDateTime(2026, CalendarMonth.DECEMBER, 24)));
		// Month 0 is January, so the int month is 0-based like the CalendarMonth numbers.
		assertEquals("2026-01-24T00:00:00.000+01:00", date.toIso8601(date.createDateTime(2026, 0, 24)));
		assertEquals(christmasEve.getTimeInMillis(), date.createDateTime(2026, CalendarMonth.DECEMBER, 24, 18, 30, 0).getTimeInMillis());
		// The epoch instant, 0 ms, reads as 01:00 in Berlin because the zone is one hour ahead of
		// UTC in January.
		assertEquals("1970-01-01T01:00:00.000+01:00", date.toIso8601(date.createDateTime(0L)));
		// Brackets the "now" value between two clock reads, since the creation call can take some
		// milliseconds.
		long before = System.currentTimeMillis();
		long now = date.createDateTime().getTimeInMillis();
		assertTrue(now >= before && now <= System.currentTimeMillis());

		// The copy must be independent: moving it one day leaves the original on the 24th.
		DateTimeInterface copy = date.createCopy(christmasEve);
		copy.addDay(1);
		assertEquals(24, christmasEve.getDay());
		assertEquals(25, copy.getDay());
		assertTrue(date.createEmptyDate().isEmptyDate());
	}

	@Test
	public void formatsDatesAndTimesInEachStyle() {
		// FULL and LONG use the German month and weekday names; SHORT uses a two-digit year.
		assertEquals("Donnerstag, 24. Dezember 2026", date.formatDate(DateFormatStyle.FULL, christmasEve));
		assertEquals("24. Dezember 2026", date.formatDate(DateFormatStyle.LONG, christmasEve));
		assertEquals("24.12.26", date.formatDate(DateFormatStyle.SHORT, christmasEve));
		assertEquals("24.12.2026 18:30", date.formatDateTime(DateFormatStyle.MEDIUM, TimeFormatStyle.SHORT, christmasEve));
		// MEZ is the German short name of the zone in winter.
		assertEquals("18:30:00 MEZ", date.formatTime(TimeFormatStyle.LONG, christmasEve));
		assertEquals("Dezember 2026", date.formatDate(DateFormatStyle.MONTH_YEAR, christmasEve));
		assertEquals("2026", date.formatDate(DateFormatStyle.YEAR, christmasEve));
		assertEquals("2026-12-24", date.formatDate(DateFormatStyle.ISO, christmasEve));
		// ISO_COMBINED drops the date separators, giving 20261224, while ISO_MEDIUM keeps seconds
		// without a fraction.
		assertEquals("20261224 18:30:00", date.formatDateTime(DateFormatStyle.ISO_COMBINED, TimeFormatStyle.ISO_MEDIUM, christmasEve));
		// ISO_FULL adds milliseconds after a comma and the numeric offset.
		assertEquals("2026-12-24 18:30:00,000+01:00", date.formatDateTime(DateFormatStyle.ISO, TimeFormatStyle.ISO_FULL, christmasEve));
		assertEquals("18:30", date.formatTime(TimeFormatStyle.ISO_SHORT, christmasEve));
		// The returned patterns use ICU pattern letters; the literal separators of the ISO pattern
		// are quoted.
		assertEquals("dd.MM.y HH:mm", date.getPatternAsString(DateFormatStyle.MEDIUM, TimeFormatStyle.SHORT));
		assertEquals("yyyy'-'MM'-'dd HH':'mm':'ss,SSS", date.getPatternAsString(DateFormatStyle.ISO, TimeFormatStyle.ISO_LONG));
		// An empty date formats to the empty string rather than throwing.
		assertEquals("", date.formatDate(DateFormatStyle.LONG, date.createEmptyDate()));

		user("en_US", "America/New_York");
		assertEquals("December 2026", date().formatDate(DateFormatStyle.MONTH_YEAR, date().createDateTime(2026, 11, 24)));
	}

	@Test
	public void refusedStyleCombinationsExplainWhy() {
		ErrorMessageSystemService messages = ErrorMessageSystemService.getInstance(date.getLocaleContext());
		// ISO date styles pair only with ISO time styles and the other way round; NONE with NONE,
		// and MONTH_YEAR or YEAR with any time style, are refused with the invalid-format message.
		assertRefused(DateFormatStyle.ISO, TimeFormatStyle.SHORT, messages.isoMismatch());
		assertRefused(DateFormatStyle.MEDIUM, TimeFormatStyle.ISO_SHORT, messages.isoMismatch());
		assertRefused(DateFormatStyle.NONE, TimeFormatStyle.NONE, messages.invalidDateFormat(DateFormatStyle.NONE, TimeFormatStyle.NONE));
		assertRefused(DateFormatStyle.MONTH_YEAR, TimeFormatStyle.SHORT, messages.invalidDateFormat(DateFormatStyle.MONTH_YEAR, TimeFormatStyle.SHORT));
		assertRefused(DateFormatStyle.YEAR, TimeFormatStyle.ISO_SHORT, messages.invalidDateFormat(DateFormatStyle.YEAR, TimeFormatStyle.ISO_SHORT));
		assertEquals("The date format DateFormatStyle.YEAR cannot be used with the time format TimeFormatStyle.SHORT.",
				messages.invalidDateFormat(DateFormatStyle.YEAR, TimeFormatStyle.SHORT));
	}

	/**
	 * Both formatting and pattern lookup must refuse the pair with the same
	 * IllegalArgumentException message, so neither path accepts a combination the other rejects.
	 */
	private void assertRefused(DateFormatStyle dateStyle, TimeFormatStyle timeStyle, String message) {
		try {
			date.formatDateTime(dateStyle, timeStyle, christmasEve);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals(message, expected.getMessage());
		}
		try {
			date.getPatternAsString(dateStyle, timeStyle);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals(message, expected.getMessage());
		}
	}

	@Test
	public void parsesDatesLenientAndStrict() throws ParseException {
		assertEquals(christmasEve.getTimeInMillis(), date.parseToDateTime(DateFormatStyle.MEDIUM, TimeFormatStyle.SHORT, "24.12.2026 18:30").getTimeInMillis());
		// Lenient parsing ignores the trailing word and, with no time style, gives midnight; the
		// strict call below refuses the same text.
		assertEquals("2026-12-24T00:00:00.000+01:00", date.toIso8601(date.parseToDateTime(DateFormatStyle.MEDIUM, TimeFormatStyle.NONE, "24.12.2026 Abend", true)));
		assertParseFails(DateFormatStyle.MEDIUM, TimeFormatStyle.NONE, "24.12.2026 Abend", false);
		// Even with a SHORT time style requested, lenient parsing accepts a date alone and sets
		// the time to midnight.
		assertEquals("2026-12-24T00:00:00.000+01:00", date.toIso8601(date.parseToDateTime(DateFormatStyle.MEDIUM, TimeFormatStyle.SHORT, "24.12.2026", true)));
		assertEquals("2026-12-24T18:30:00.000+01:00", date.toIso8601(date.parseToDateTime(DateFormatStyle.ISO, TimeFormatStyle.ISO_SHORT, "2026-12-24 18:30", false)));
		// Strict ISO parsing refuses a letter inside the month field.
		assertParseFails(DateFormatStyle.ISO, TimeFormatStyle.NONE, "2026-1x-24", false);
		// Text with no date at all, and empty text, fail even when lenient.
		assertParseFails(DateFormatStyle.MEDIUM, TimeFormatStyle.NONE, "kein Datum", true);
		assertParseFails(DateFormatStyle.MEDIUM, TimeFormatStyle.NONE, "", true);
		// Goes past the service to the ISO parse format of its helper, checking that this format
		// itself throws ParseException for the same bad input.
		DateFormat iso = ((IcuDateGlobalizationService) date).getServiceHelper().getDateFormat(DateFormatStyle.ISO, TimeFormatStyle.NONE, FormatOperation.PARSE);
		for (String text : new String[] { "kein Datum", "2026-1x-24" }) {
			try {
				iso.parse(text);
				fail(text);
			} catch (ParseException expected) {
			}
		}
	}

	private void assertParseFails(DateFormatStyle dateStyle, TimeFormatStyle timeStyle, String text, boolean lenient) {
		try {
			date.parseToDateTime(dateStyle, timeStyle, text, lenient);
			fail(text);
		} catch (ParseException expected) {
		}
	}

	@Test
	public void timeAloneIsParsedOnToday() throws ParseException {
		// A time-only parse is placed on the current date; the check compares dates, not instants.
		DateTimeInterface today = date.createDateTime();
		DateTimeInterface time = date.parseToDateTime(DateFormatStyle.NONE, TimeFormatStyle.SHORT, "18:30");
		assertTrue(time.isSameDate(today));
		assertEquals(18, time.getHours());
		assertEquals(30, time.getMinutes());
		DateTimeInterface isoTime = date.parseToDateTime(DateFormatStyle.NONE, TimeFormatStyle.ISO_MEDIUM, "07:15:20");
		assertTrue(isoTime.isSameDate(today));
		assertEquals(7, isoTime.getHours());
	}

	@Test
	public void readsAndWritesIso8601InTheContextTimeZone() throws ParseException {
		assertEquals("2026-12-24T18:30:00.000+01:00", date.toIso8601(christmasEve));
		// Input in UTC (Z) is converted into the context zone: 18:30 UTC reads as 19:30 at +01:00.
		assertEquals("2026-12-24T19:30:00.000+01:00", date.toIso8601(date.fromIso8601AsDateTime("2026-12-24T18:30:00Z")));
		// Without an offset the text is read in the context zone and matches the shared evening
		// value exactly.
		assertEquals(christmasEve.getTimeInMillis(), date.fromIso8601AsDateTime("2026-12-24T18:30").getTimeInMillis());
		// A non-date word and the empty string must both throw ParseException.
		String[] bad = { "nope", "" };
		for (String text : bad) {
			try {
				date.fromIso8601AsDateTime(text);
				fail(text);
			} catch (ParseException expected) {
			}
		}
	}

	@Test
	public void calendarSettingsFollowTheLocale() {
		TimeZoneDisplayInterface[] zones = date.getAvailableTimeZones();
		// The list must hold more than 400 zones and include the user's zone; if the lookup fails,
		// the message prints every zone.
		assertTrue(zones.length > 400);
		assertTrue(Arrays.asList(zones).toString(), containsZone(zones, "Europe/Berlin"));
		// The default zone is the admin zone from the shared setup, not the Berlin zone of the
		// user context.
		assertEquals("America/New_York", date.getDefaultTimeZone().getTimeZoneId());
		// The first day of the week follows the locale: Monday for de_DE and fr_FR, Sunday for
		// en_US.
		assertEquals(DayOfWeek.MONDAY, date.getFirstDayOfWeek());
		user("fr_FR", "Europe/Paris");
		assertEquals(DayOfWeek.MONDAY, date().getFirstDayOfWeek());
		user("en_US", "America/New_York");
		assertEquals(DayOfWeek.SUNDAY, date().getFirstDayOfWeek());
	}

	/**
	 * Linear search by zone id; zones are compared only through getTimeZoneId.
	 */
	private static boolean containsZone(TimeZoneDisplayInterface[] zones, String id) {
		for (TimeZoneDisplayInterface zone : zones) {
			if (zone.getTimeZoneId().equals(id)) {
				return true;
			}
		}
		return false;
	}
}
