/*
 * Tests the provider layer: looking services up by name in the user, admin and invariant contexts,
 * the default provider's configuration file, the single JVM-wide user context, how the user locale
 * and zone are chosen, and how a locale context survives XML and Java serialization. The provider
 * is registered once for the JVM by the shared setup, so tests that change the admin locale
 * restore en_US and America/New_York in a finally block. Tests that depend on the user context
 * create one first, because the context is shared and an earlier test may have replaced it.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaltero.globalization.impl.DefaultGlobalizationServiceProvider;
import com.zaltero.globalization.impl.StaticGlobalizationServiceProvider;
import com.zaltero.globalization.resources.ErrorMessageSystemService;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.LocaleContextType;
import com.zaltero.globalization.util.LocaleDisplayInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProviderTest extends GlobalizationTestSupport {

	/**
	 * System property naming the configuration resource that the default provider loads.
	 */
	private static final String CONFIG_PROPERTY = "globalization.serviceConfig";

	@Test
	public void servicesAreLookedUpByNameInEachContextType() {
		user("de_DE", "Europe/Berlin");
		// The three context types give different locales: the German user writes 1,5, while admin
		// (en_US) and invariant (en) write 1.5.
		NumberGlobalizationServiceInterface userNumber = GlobalizationService.getService(LocaleContextType.USER, KnownGlobalizationServices.NUMBER);
		NumberGlobalizationServiceInterface adminNumber = GlobalizationService.getAdminService(KnownGlobalizationServices.NUMBER);
		NumberGlobalizationServiceInterface invariantNumber = GlobalizationService.getService(LocaleContextType.INVARIANT, KnownGlobalizationServices.NUMBER);
		assertEquals("1,5", userNumber.format(1.5));
		assertEquals("1.5", adminNumber.format(1.5));
		assertEquals("1.5", invariantNumber.format(1.5));
		// Services are also looked up by class name, so a resources class is reached the same way
		// as the known service names.
		ErrorMessageSystemService messages = GlobalizationService.getService(LocaleContextType.ADMIN, ErrorMessageSystemService.class.getName());
		assertEquals("A value for x is required.", messages.missingValue("x"));
	}

	@Test
	public void unknownServiceOrMissingContextTypeIsRefused() {
		try {
			// An unknown name and a null context type are both refused with
			// IllegalArgumentException.
			GlobalizationService.getUserService("com.zaltero.globalization.NoSuchService");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			GlobalizationService.getService(null, KnownGlobalizationServices.TEXT);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void defaultProviderReadsTheConfigurationNamedBySystemProperty() {
		// Without the property, the default configuration lists six locales.
		assertEquals(6, new DefaultGlobalizationServiceProvider().getSupportedLocales().length);
		System.setProperty(CONFIG_PROPERTY, "com/zaltero/globalization/TestServiceConfiguration.properties");
		try {
			// The test configuration lists fr_FR, then en, in that order.
			assertArrayEquals(new String[] { "fr_FR", "en" }, new DefaultGlobalizationServiceProvider().getSupportedLocales());
			// A resource that cannot be found makes the constructor throw IllegalStateException
			// with the resource path as its message.
			System.setProperty(CONFIG_PROPERTY, "no/such/Configuration.properties");
			try {
				new DefaultGlobalizationServiceProvider();
				fail();
			} catch (IllegalStateException expected) {
				assertEquals("no/such/Configuration.properties", expected.getMessage());
			}
		} finally {
			// Cleared so that later tests build the default provider from the default
			// configuration.
			System.clearProperty(CONFIG_PROPERTY);
		}
	}

	@Test
	public void providerIsRegisteredOnceAndKeepsOneUserContextForTheJvm() throws InterruptedException {
		// A second registration returns false, and the first provider stays in place.
		assertFalse(GlobalizationService.registerProvider(new StaticGlobalizationServiceProvider()));
		assertTrue(GlobalizationService.getProvider() instanceof StaticGlobalizationServiceProvider);
		// A context created on another thread is seen afterwards from this thread, so there is one
		// user context per JVM rather than per thread; join makes sure the creation has finished
		// first.
		Thread other = new Thread(new Runnable() {
			public void run() {
				user("fr_FR", "Europe/Paris");
			}
		});
		other.start();
		other.join();
		assertEquals("fr_FR", GlobalizationService.getProvider().getUserLocaleContext().getPreferredLocale());
		// The French context also formats 1,5 with a comma.
		assertEquals("1,5", number().format(1.5));
	}

	@Test
	public void userContextWorksInItsLocaleAndTimeZone() {
		user("de_DE", "Europe/Berlin");
		DateGlobalizationServiceInterface date = date();
		assertEquals("Dezember 2026", date.formatDate(DateFormatStyle.MONTH_YEAR, date.createDateTime(2026, 11, 24)));
		assertEquals("2026-12-24T00:00:00.000+01:00", date.toIso8601(date.createDateTime(2026, 11, 24)));
	}

	@Test
	public void userLocaleIsPreferredThenAcceptedThenAdmin() {
		// The admin locale becomes fr_FR in Asia/Tokyo, so the fallback shows in both language and
		// zone.
		GlobalizationService.getProvider().setAdminLocaleAndTimezone("fr_FR", "Asia/Tokyo");
		try {
			// The ja_JP preference does not yield Japanese text, so the accepted list decides, and
			// its first entry de-DE gives German; a supported preferred locale such as en_US wins
			// over the accepted list; with no usable preferred or accepted locale, the admin
			// locale gives French.
			assertEquals("Dezember 2026", monthYear("ja_JP", "de-DE, fr;q=0.5", "UTC"));
			assertEquals("Dezember 2026", monthYear(null, "de-DE", "UTC"));
			assertEquals("December 2026", monthYear("en_US", "de-DE", "UTC"));
			assertEquals("décembre 2026", monthYear("ja_JP", null, "UTC"));
			assertEquals("décembre 2026", monthYear(null, null, "UTC"));
			// A null zone takes the admin zone, Asia/Tokyo, for both the context and the date
			// service.
			GlobalizationService.createUserContext("de_DE", null, null);
			assertEquals("Asia/Tokyo", GlobalizationService.getProvider().getUserLocaleContext().getTimezoneId());
			assertEquals("Asia/Tokyo", date().getDefaultTimeZone().getTimeZoneId());
		} finally {
			// Restores the admin values of the shared setup, since the provider outlives this
			// test.
			GlobalizationService.getProvider().setAdminLocaleAndTimezone("en_US", "America/New_York");
		}
	}

	/**
	 * Replaces the user context, then formats month 11 of 2026 in MONTH_YEAR style to show which
	 * locale was chosen.
	 */
	private static String monthYear(String preferred, String accepted, String timeZone) {
		GlobalizationService.createUserContext(preferred, accepted, timeZone);
		return date().formatDate(DateFormatStyle.MONTH_YEAR, date().createDateTime(2026, 11, 24));
	}

	@Test
	public void adminAndInvariantContexts() {
		GlobalizationServiceProviderInterface provider = GlobalizationService.getProvider();
		LocaleContextInterface invariant = provider.getInvariantLocaleContext();
		// The invariant context is fixed at en and UTC, so its ISO text ends in Z.
		assertEquals("en", invariant.getPreferredLocale());
		assertEquals("UTC", invariant.getTimezoneId());
		assertEquals(LocaleContextType.INVARIANT, invariant.getLocaleContextType());
		DateGlobalizationServiceInterface invariantDate = GlobalizationService.getInvariantService(KnownGlobalizationServices.DATE);
		assertEquals("2026-12-24T00:00:00.000Z", invariantDate.toIso8601(invariantDate.createDateTime(2026, 11, 24)));

		// Admin changes take effect on services fetched afterwards.
		provider.setAdminLocaleAndTimezone("de_DE", "Europe/Berlin");
		try {
			LocaleContextInterface admin = provider.getAdminLocaleContext();
			assertEquals("de_DE", admin.getPreferredLocale());
			assertEquals("Europe/Berlin", admin.getTimezoneId());
			assertEquals(LocaleContextType.ADMIN, admin.getLocaleContextType());
			DateGlobalizationServiceInterface adminDate = GlobalizationService.getAdminService(KnownGlobalizationServices.DATE);
			assertEquals("Dezember 2026", adminDate.formatDate(DateFormatStyle.MONTH_YEAR, adminDate.createDateTime(2026, 11, 24)));
			assertEquals("Europe/Berlin", adminDate.getDefaultTimeZone().getTimeZoneId());
		} finally {
			provider.setAdminLocaleAndTimezone("en_US", "America/New_York");
		}
	}

	@Test
	public void contextSurvivesXmlAndJavaSerialization() throws Exception {
		// Preferred locale, accepted locales and zone are all set, so every compared field carries
		// a value.
		GlobalizationService.createUserContext("de_DE", "fr", "Europe/Berlin");
		LocaleContextInterface context = GlobalizationService.getProvider().getUserLocaleContext();
		// XML round trip through the service's own serialize and deserialize methods.
		LocaleContextInterface fromXml = GlobalizationService.deserializeContext(GlobalizationService.serializeContext(context));
		assertSameContext(context, fromXml);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(context);
		out.close();
		// Java serialization round trip, read back from the same bytes.
		Object fromJava = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertSameContext(context, (LocaleContextInterface) fromJava);
	}

	private static void assertSameContext(LocaleContextInterface expected, LocaleContextInterface actual) {
		assertEquals(expected.getPreferredLocale(), actual.getPreferredLocale());
		assertEquals(expected.getAcceptedLocales(), actual.getAcceptedLocales());
		assertEquals(expected.getTimezoneId(), actual.getTimezoneId());
		// assertSame: the context type must come back as the same enum constant, not just an equal
		// one.
		assertSame(expected.getLocaleContextType(), actual.getLocaleContextType());
		assertArrayEquals(expected.getSupportedLocales(), actual.getSupportedLocales());
	}

	@Test
	public void deserializationRefusesOtherClassesElementsAndProperties() {
		user("de_DE", "Europe/Berlin");
		// Each replacement below alters one part of valid XML, and the reader must return null
		// instead of a context for another class, a non-string element, an unknown property, a
		// method other than valueOf, malformed text or null input.
		String xml = GlobalizationService.serializeContext(GlobalizationService.getProvider().getUserLocaleContext());
		assertTrue(xml.contains("property=\"timezoneId\""));
		assertNull(GlobalizationService.deserializeContext(xml.replace("\"com.zaltero.globalization.LocaleContext\"", "\"java.lang.ProcessBuilder\"")));
		assertNull(GlobalizationService.deserializeContext(xml.replace("<string>de_DE</string>", "<int>1</int>")));
		assertNull(GlobalizationService.deserializeContext(xml.replace("property=\"timezoneId\"", "property=\"runtimeLocale\"")));
		assertNull(GlobalizationService.deserializeContext(xml.replace("method=\"valueOf\"", "method=\"getClass\"")));
		assertNull(GlobalizationService.deserializeContext("<java"));
		assertNull(GlobalizationService.deserializeContext(null));
	}

	@Test
	public void supportedLocalesAreNamedInTheLanguageOfTheContext() {
		// The supported locales list en_US first.
		assertEquals("en_US", GlobalizationService.getSupportedLocales()[0]);
		user("de_DE", "Europe/Berlin");
		GlobalizationServiceProviderInterface provider = GlobalizationService.getProvider();
		// Display names follow the language of the given context: German names for the user
		// context, English names for the invariant one.
		Map<String, String> german = displayNames(provider.getSupportedLocaleDisplay(provider.getUserLocaleContext()));
		assertEquals(6, german.size());
		assertEquals("Englisch (Vereinigte Staaten)", german.get("en_US"));
		assertEquals("Französisch", german.get("fr"));
		Map<String, String> invariant = displayNames(provider.getSupportedLocaleDisplay(provider.getInvariantLocaleContext()));
		assertEquals("English (United States)", invariant.get("en_US"));
	}

	/**
	 * Maps each locale id to its display name; a repeated id would keep the last name.
	 */
	private static Map<String, String> displayNames(LocaleDisplayInterface[] displays) {
		Map<String, String> names = new HashMap<String, String>();
		for (LocaleDisplayInterface display : displays) {
			names.put(display.getLocaleId(), display.getDisplayName());
		}
		return names;
	}
}
