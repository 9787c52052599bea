/*
 * Tests the date/time value of a de_DE, Europe/Berlin user: reading fields, moving each field with
 * the add methods, week bounds and week numbers, comparison by instant or by date, localized
 * names, and the empty date. Values come from the service's createDateTime with 0-based months,
 * and several expectations are traced through month-end clamping, leap years and the
 * daylight-saving switch. One test switches to en_US to show how the week start and week number
 * change with the locale.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaltero.globalization.util.CalendarElementFormat;
import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.DayOfWeekType;
import com.zaltero.globalization.util.LocaleContextType;

import org.junit.Before;
import org.junit.Test;

public class DateTimeTest extends GlobalizationTestSupport {

	private DateGlobalizationServiceInterface date;

	@Before
	public void setUp() {
		user("de_DE", "Europe/Berlin");
		date = date();
	}

	@Test
	public void leapDayAddsAndReadsItsFields() {
		// The leap day is a Thursday; its month reads as 1 because months count from 0.
		DateTimeInterface leapDay = date.createDateTime(2024, CalendarMonth.FEBRUARY, 29, 10, 0, 0);
		assertEquals(1, leapDay.getMonth());
		assertEquals(CalendarMonth.FEBRUARY, leapDay.getCalendarMonth());
		assertEquals(29, leapDay.getDaysInMonth());
		assertEquals(12, leapDay.getMonthsInYear());
		assertEquals(DayOfWeek.THURSDAY, leapDay.getDayOfWeek());
		assertEquals(LocaleContextType.USER, leapDay.getSourceLocaleContextType());
		// Rebuilding from the millisecond value must give the same instant.
		assertTrue(date.createDateTime(leapDay.getTimeInMillis()).isSameDateTime(leapDay));
		// One year on from the 29th of February lands on the 28th, since the next year has no leap
		// day, and the time of day is kept.
		leapDay.addYear(1);
		assertFields(leapDay, 2025, 1, 28, 10, 0, 0, 0);
		assertEquals(28, leapDay.getDaysInMonth());
	}

	@Test
	public void addMethodsMoveEachField() {
		// Starts one millisecond before the new year, so each add below crosses a field boundary.
		DateTimeInterface value = date.createDateTime(2026, 11, 31, 23, 59, 59, 999);
		value.addMilliseconds(1);
		assertFields(value, 2027, 0, 1, 0, 0, 0, 0);
		// Back one second gives 23:59:59 of the old year, then two minutes give 00:01:59 and three
		// hours give 03:01:59 on the first day.
		value.addSeconds(-1);
		value.addMinutes(2);
		value.addHours(3);
		assertFields(value, 2027, 0, 1, 3, 1, 59, 0);
		// Day 1 plus 30 days is the 31st of January; one month more clamps to the 28th of
		// February.
		value.addDay(30);
		value.addMonth(1);
		assertFields(value, 2027, 1, 28, 3, 1, 59, 0);
		// One week back gives the 21st, and one year back keeps the month and the day.
		value.addWeek(-1);
		value.addYear(-1);
		assertFields(value, 2026, 1, 21, 3, 1, 59, 0);
		// A day added on the day before the spring switch keeps 12:00 on the next day, so addDay
		// moves by calendar day, not by 24 hours.
		DateTimeInterface beforeDaylightSaving = date.createDateTime(2026, 2, 28, 12, 0, 0);
		beforeDaylightSaving.addDay(1);
		assertEquals(12, beforeDaylightSaving.getHours());
	}

	/**
	 * Checks all seven fields, so a carry or clamp error shows up in the field it hit.
	 */
	private static void assertFields(DateTimeInterface value, int year, int month, int day, int hours, int minutes, int seconds, int millis) {
		assertEquals(year, value.getYear());
		assertEquals(month, value.getMonth());
		assertEquals(day, value.getDay());
		assertEquals(hours, value.getHours());
		assertEquals(minutes, value.getMinutes());
		assertEquals(seconds, value.getSeconds());
		assertEquals(millis, value.getMilliseconds());
	}

	@Test
	public void weeksFollowTheLocaleAndIso() {
		DateTimeInterface leapDay = date.createDateTime(2024, 1, 29, 10, 0, 0);
		// In this locale Thursday the 29th is three days after Monday, so the week starts on the
		// 26th at the same 10:00 and ends six days later on Sunday the 3rd of month 2.
		DateTimeInterface start = leapDay.getStartOfWeek();
		DateTimeInterface end = leapDay.getEndOfWeek();
		assertEquals(DayOfWeek.MONDAY, start.getDayOfWeek());
		assertEquals(26, start.getDay());
		assertEquals(10, start.getHours());
		assertEquals(DayOfWeek.SUNDAY, end.getDayOfWeek());
		assertEquals(3, end.getDay());
		assertEquals(2, end.getMonth());
		// The week methods return new values and leave the original on the 29th.
		assertEquals(29, leapDay.getDay());

		// This first day of the year is a Friday; with Monday weeks and four days needed in week
		// 1, its week belongs to the previous year and is number 53 both by the locale and by ISO.
		DateTimeInterface newYear = date.createDateTime(2027, 0, 1);
		assertEquals(53, newYear.getWeekOfYear());
		assertEquals(53, newYear.getIsoWeekOfYear());

		user("en_US", "America/New_York");
		DateTimeInterface american = date().createDateTime(2027, 0, 1);
		// The en_US rules start weeks on Sunday and count any partial first week as week 1, while
		// the ISO number ignores the locale and stays 53.
		assertEquals(1, american.getWeekOfYear());
		assertEquals(53, american.getIsoWeekOfYear());
		assertEquals(DayOfWeek.SUNDAY, american.getStartOfWeek().getDayOfWeek());
		// Friday is five days after Sunday, so the week runs from Sunday the 27th to Saturday the
		// 2nd.
		assertEquals(27, american.getStartOfWeek().getDay());
		assertEquals(2, american.getEndOfWeek().getDay());
	}

	@Test
	public void comparesByInstantOrByDate() {
		DateTimeInterface morning = date.createDateTime(2026, 11, 24, 8, 0, 0);
		DateTimeInterface evening = date.createDateTime(2026, 11, 24, 20, 0, 0);
		DateTimeInterface nextMorning = date.createDateTime(2026, 11, 25, 7, 0, 0);
		assertTrue(evening.isAfter(morning));
		assertTrue(morning.isBefore(evening));
		assertTrue(morning.compareTo(evening) < 0);
		assertEquals(0, morning.compareTo(morning.createCopy()));
		// The same day at different hours is the same date but not the same instant, and the date
		// comparisons report neither before nor after within one day.
		assertTrue(morning.isSameDate(evening));
		assertFalse(morning.isSameDateTime(evening));
		assertTrue(morning.isSameDateTime(morning.createCopy()));
		assertFalse(evening.isAfterDate(morning));
		assertFalse(morning.isBeforeDate(evening));
		assertTrue(nextMorning.isAfterDate(evening));
		assertTrue(evening.isBeforeDate(nextMorning));
		// Crossing the year boundary checks that the date comparison weighs the year above month
		// and day.
		assertTrue(date.createDateTime(2025, 11, 31).isBeforeDate(date.createDateTime(2026, 0, 1)));
		// A real date never matches an empty date, in either comparison.
		assertFalse(morning.isSameDate(date.createEmptyDate()));
		assertFalse(morning.isSameDateTime(date.createEmptyDate()));
	}

	@Test
	public void namesMonthsAndWeekdaysInTheLocale() {
		DateTimeInterface leapDay = date.createDateTime(2024, 1, 29, 10, 0, 0);
		assertEquals("Februar", leapDay.getStandaloneMonthName(CalendarElementFormat.FULL));
		assertEquals("Feb", leapDay.getStandaloneMonthName(CalendarElementFormat.ABBREVIATED));
		// SHORTEST maps to the narrow form, a single letter here.
		assertEquals("F", leapDay.getStandaloneMonthName(CalendarElementFormat.SHORTEST));
		assertEquals("Donnerstag", leapDay.getStandaloneDayOfWeekName(CalendarElementFormat.FULL));
		assertEquals("Dezember", leapDay.getStandaloneMonthNames(CalendarElementFormat.FULL)[11]);
		// Weekday names come seven long and Sunday first, whatever the locale's first day of the
		// week.
		assertArrayEquals(new String[] { "So", "Mo", "Di", "Mi", "Do", "Fr", "Sa" }, leapDay.getStandaloneDayOfWeekNames(CalendarElementFormat.ABBREVIATED));
		assertEquals(DayOfWeekType.WEEKDAY, leapDay.getDayOfWeekType());
		// Month 2, day 2 falls on a Saturday, a weekend day.
		assertEquals(DayOfWeekType.WEEKEND, date.createDateTime(2024, 2, 2).getDayOfWeekType());
	}

	@Test
	public void emptyDateIsOnlyTheSameAsAnotherEmptyDate() {
		DateTimeInterface empty = date.createEmptyDate();
		assertTrue(empty.isEmptyDate());
		assertFalse(date.createDateTime(2026, 0, 1).isEmptyDate());
		assertEquals(LocaleContextType.USER, empty.getSourceLocaleContextType());
		assertTrue(empty.isSameDate(date.createEmptyDate()));
		// Two separately created empty dates must agree in hashCode and compare as 0, yet
		// comparing an empty date with a real one throws ClassCastException.
		assertEquals(empty.hashCode(), date.createEmptyDate().hashCode());
		assertTrue(empty.isSameDateTime(empty.createCopy()));
		assertFalse(empty.isSameDate(date.createDateTime(2026, 0, 1)));
		assertEquals(0, empty.compareTo(date.createEmptyDate()));
		try {
			empty.compareTo(date.createDateTime(2026, 0, 1));
			fail();
		} catch (ClassCastException expected) {
		}
	}

	@Test
	public void emptyDateRefusesOperationsThatNeedAValue() {
		// Operations that need an instant throw UnsupportedOperationException on an empty date.
		DateTimeInterface empty = date.createEmptyDate();
		try {
			empty.addDay(1);
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			empty.getTimeInMillis();
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			empty.getStartOfWeek();
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}
}
