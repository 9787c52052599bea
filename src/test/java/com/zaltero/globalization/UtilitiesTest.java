/*
 * Checks helper code directly: CalendarUtils for zone offsets, signed interval display and
 * Gregorian display of any ICU calendar, and PropertyReader for reading a properties file from the
 * classpath. The calendar checks build ICU Calendar objects directly, apart from the offset test,
 * which uses date-time values from the German user's date service. The reader checks show the
 * value returned for each kind of missing key, and that an absent file does not throw.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.impl.CalendarUtils;
import com.zaltero.globalization.impl.IcuTextGlobalizationService;
import com.zaltero.globalization.impl.PropertyReader;
import com.zaltero.globalization.util.DateTimeInterface;

import org.junit.Test;

public class UtilitiesTest extends GlobalizationTestSupport {

	/**
	 * A classpath resource path with slashes, not a package name with dots.
	 */
	private static final String TEST_CONFIGURATION = "com/zaltero/globalization/TestServiceConfiguration.properties";

	@Test
	public void formatsTimeZoneOffsetsAndIntervals() {
		user("de_DE", "Europe/Berlin");
		DateTimeInterface summer = date().createDateTime(2026, 6, 1, 12, 0, 0);
		DateTimeInterface winter = date().createDateTime(2026, 0, 1, 12, 0, 0);
		assertEquals("+05:30", CalendarUtils.getTzOffsetIsoFormat(summer, "Asia/Kolkata"));
		// Month 6 is July because months count from zero. New York is on daylight time then
		// (-04:00) and on standard time in January (-05:00).
		assertEquals("-04:00", CalendarUtils.getTzOffsetIsoFormat(summer, "America/New_York"));
		assertEquals("-05:00", CalendarUtils.getTzOffsetIsoFormat(winter, "America/New_York"));
		assertEquals("+00:00", CalendarUtils.formatMillisAsIntervalDisplay(0));
		// -30 * 60000 ms is minus 30 minutes. Seconds are left out when they are zero.
		assertEquals("-00:30", CalendarUtils.formatMillisAsIntervalDisplay(-30 * 60000));
		assertEquals("+01:02:03", CalendarUtils.formatMillisAsIntervalDisplay(3723000));
		// 3723450 ms is 1 h 2 min 3.45 s. The milliseconds appear only when they are not zero.
		assertEquals("-01:02:03.450", CalendarUtils.formatMillisAsIntervalDisplay(-3723450));
	}

	@Test
	public void formatsCalendarsOfAnyKindAsGregorian() {
		TimeZone kolkata = TimeZone.getTimeZone("Asia/Kolkata");
		Calendar gregorian = Calendar.getInstance(kolkata, new ULocale("en_US"));
		// Clearing first zeroes the milliseconds, which the ".000" in the expected text relies on.
		gregorian.clear();
		gregorian.set(2026, Calendar.DECEMBER, 24, 18, 30, 0);
		assertEquals("2026-12-24T18:30:00.000 +0530", CalendarUtils.formatCalendarDisplay(gregorian));
		Calendar buddhist = Calendar.getInstance(kolkata, new ULocale("th_TH@calendar=buddhist"));
		buddhist.setTimeInMillis(gregorian.getTimeInMillis());
		// The Buddhist calendar would count this year as 2569, but the output is the same
		// Gregorian text as above.
		assertEquals("2026-12-24T18:30:00.000 +0530", CalendarUtils.formatCalendarDisplay(buddhist));
	}

	@Test
	public void readsPropertyFiles() throws Exception {
		PropertyReader reader = new PropertyReader(TEST_CONFIGURATION);
		assertTrue(reader.isFileLoaded());
		// The value comes back as written, including the space before the comma, with no trimming
		// or splitting.
		assertEquals("fr_FR ,en", reader.getStringProperty("system.config.supportedLocales"));
		assertNull(reader.getStringProperty("missing"));
		assertEquals(4200, reader.getIntProperty("int.value"));
		// A missing integer key is reported as Integer.MIN_VALUE, not by an exception.
		assertEquals(Integer.MIN_VALUE, reader.getIntProperty("missing"));
		assertTrue(reader.containsKey("int.value"));
		assertFalse(reader.containsKey("missing"));
		assertTrue(reader.getClassInstance("class.value") instanceof IcuTextGlobalizationService);
		assertNull(reader.getClassInstance("missing"));
		try {
			// The value of this key is not a class name, so creating an instance from it fails
			// with ClassNotFoundException.
			reader.getClassInstance("int.value");
			fail();
		} catch (ClassNotFoundException expected) {
		}
		assertTrue(new PropertyReader(TEST_CONFIGURATION, false).containsKey("class.value"));
		// A missing file is reported through isFileLoaded, with no exception from either
		// constructor.
		assertFalse(new PropertyReader("no/such.properties").isFileLoaded());
		assertFalse(new PropertyReader("no/such.properties", false).isFileLoaded());
	}
}
