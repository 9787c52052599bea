/*
 * Checks resource lookups in three ways: the shared error-message service and its texts, a
 * test-owned bundle read through ResourceBundleGlobalizationService, and a preferences class named
 * by a system property that changes formatting and week rules. setUp builds a fresh TestMessages
 * instance for each test and binds it to the provider's user locale context. It reads that context
 * only after the user call, so lookups follow the German user. The preferences test sets the
 * property, switches the user to French and clears the property in finally, so no other test sees
 * it.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zaltero.globalization.resources.ErrorMessageSystemService;
import com.zaltero.globalization.resources.LocalePreferencesSystemService;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.LocaleContextType;
import com.zaltero.globalization.util.NumberFormatStyle;
import com.zaltero.globalization.util.TimeFormatStyle;

import java.math.BigDecimal;
import java.util.MissingResourceException;

import org.junit.Before;
import org.junit.Test;

public class ResourcesTest extends GlobalizationTestSupport {

	/** A resource service of the caller's own, on its own bundle. */
	public static class TestMessages extends ResourceBundleGlobalizationService {
	}

	/**
	 * Typed by the interface, so the tests use only the lookups any such service offers, not
	 * TestMessages itself.
	 */
	private ResourceBundleGlobalizationServiceInterface messages;

	@Before
	public void setUp() {
		user("de_DE", "Europe/Berlin");
		TestMessages own = new TestMessages();
		// The bundle name is resolved through the class loader given next. Without it the test
		// bundle may not be found, and every lookup in the tests below would fail.
		own.setResourceName("com.zaltero.globalization.TestMessages");
		own.setClassLoader(getClass().getClassLoader());
		own.setLocaleContext(GlobalizationService.getProvider().getUserLocaleContext());
		messages = own;
	}

	@Test
	public void errorMessagesComeFromTheirBundle() {
		ErrorMessageSystemService errors = GlobalizationService.getService(LocaleContextType.USER, ErrorMessageSystemService.class.getName());
		assertEquals("A value for dateStyle is required.", errors.missingValue("dateStyle"));
		assertEquals("The date format DateFormatStyle.NONE cannot be used with the time format TimeFormatStyle.NONE.",
				errors.invalidDateFormat(DateFormatStyle.NONE, TimeFormatStyle.NONE));
		// Null styles still yield a full message, with each style shown as its type name followed
		// by "(null)" instead of failing.
		assertEquals("The date format DateFormatStyle(null) cannot be used with the time format TimeFormatStyle(null).",
				errors.invalidDateFormat(null, null));
		assertEquals(errors.isoMismatch(), errors.getMessage("error.iso_mismatch"));
		try {
			// The shared system service must refuse to be pointed at another bundle, because every
			// caller of getService gets the same instance.
			errors.setResourceName("com.zaltero.globalization.TestMessages");
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void ownBundleGivesStringsAndIntegers() {
		assertEquals("Hello", messages.getString("greeting"));
		// The default is used only because the key is absent. The integer checks below show that
		// the default does not cover a value that fails to parse.
		assertEquals("fallback", messages.getString("missing", "fallback"));
		assertEquals(1200, messages.getInteger("count"));
		assertEquals(1200, messages.getInteger("count", 5));
		assertEquals(5, messages.getInteger("missing", 5));
	}

	@Test
	public void missingKeysAndValuesThatAreNoNumberAreRefused() {
		try {
			messages.getString("missing");
			fail();
		} catch (MissingResourceException expected) {
		}
		try {
			messages.getInteger("missing");
			fail();
		} catch (MissingResourceException expected) {
		}
		try {
			messages.getInteger("notANumber");
			fail();
		} catch (NumberFormatException expected) {
		}
		try {
			// A default of 5 does not rescue a key that exists but does not parse, so the
			// NumberFormatException still comes through.
			messages.getInteger("notANumber", 5);
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void servicesUseTheLocalePreferencesNamedBySystemProperty() throws Exception {
		System.setProperty("globalization.preferences", "com.zaltero.globalization.TestPreferences");
		try {
			user("fr_FR", "Europe/Paris");
			LocalePreferencesSystemService preferences = LocalePreferencesSystemService.getInstance(GlobalizationService.getProvider().getUserLocaleContext());
			// The property is set before the instance is fetched, so the preferences used are the
			// test's own class and not the defaults.
			assertEquals(1, preferences.getMinimumDaysInWeek());
			assertEquals("ISO-8859-1", text().getCharsetName());
			// ISO-8859-1 holds é as the single byte 0xE9, where UTF-8 would need two bytes.
			assertArrayEquals(new byte[] { (byte) 0xE9 }, text().toCharset("é"));
			assertEquals("1234/50", number().format(1234.5));
			assertEquals("12/5 %", number().format(NumberFormatStyle.PERCENT, new BigDecimal("0.125")));
			DateGlobalizationServiceInterface date = date();
			// Months count from zero, so 11 is December, which the "Décembre 2026" check below
			// confirms.
			DateTimeInterface christmasEve = date.createDateTime(2026, 11, 24, 18, 30, 0);
			assertEquals("18.30, 24/12/2026", date.formatDateTime(DateFormatStyle.MEDIUM, TimeFormatStyle.SHORT, christmasEve));
			assertEquals("Décembre 2026", date.formatDate(DateFormatStyle.MONTH_YEAR, christmasEve));
			assertEquals(DayOfWeek.SATURDAY, date.getFirstDayOfWeek());
			// With Saturday as first day, Thursday 24 December 2026 falls in the week that starts
			// Saturday the 19th.
			assertEquals(DayOfWeek.SATURDAY, christmasEve.getStartOfWeek().getDayOfWeek());
			// The preferences give a minimum of 1 day in a week. Friday 1 January 2027 therefore
			// makes its Saturday-started week week 1, even though only two days of it fall in
			// 2027.
			assertEquals(1, date.createDateTime(2027, 0, 1).getWeekOfYear());
		} finally {
			System.clearProperty("globalization.preferences");
		}
	}
}
