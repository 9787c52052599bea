package com.zaltero.globalization;

import com.zaltero.globalization.impl.StaticGlobalizationServiceProvider;

import org.junit.BeforeClass;

/**
 * Registers the static provider once for the JVM, with an admin context of en_US / America/New_York,
 * and gives the services of a user context the way a caller reaches them.
 */
public abstract class GlobalizationTestSupport {

	@BeforeClass
	public static void registerProvider() {
		// Runs for every test class. A second registration is refused, so only the first call
		// installs a provider; the admin context is reset on whatever provider is in place.
		GlobalizationService.registerProvider(new StaticGlobalizationServiceProvider());
		GlobalizationService.getProvider().setAdminLocaleAndTimezone("en_US", "America/New_York");
	}

	/**
	 * The user context is one for the whole JVM, so each test sets it before use instead of
	 * inheriting whatever an earlier test left.
	 */
	protected static void user(String locale, String timeZone) {
		GlobalizationService.createUserContext(locale, null, timeZone);
	}

	protected static TextGlobalizationServiceInterface text() {
		return GlobalizationService.getUserService(KnownGlobalizationServices.TEXT);
	}

	protected static NumberGlobalizationServiceInterface number() {
		return GlobalizationService.getUserService(KnownGlobalizationServices.NUMBER);
	}

	protected static DateGlobalizationServiceInterface date() {
		return GlobalizationService.getUserService(KnownGlobalizationServices.DATE);
	}
}
