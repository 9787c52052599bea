/*
 * Names of JVM system properties; when the preferences one is set, LocalePreferencesSystemService
 * uses its value as the resource bundle name.
 */
package com.zaltero.globalization.impl;

public final class SystemProperty {
	
	static final String _classRevision_ = "$Revision$";

	public static final String LOCALE_PREFERENCES_PROPERTIES = "globalization.preferences";
	public static final String SERVICES_CONFIGURATION = "globalization.serviceConfig";
	
}
