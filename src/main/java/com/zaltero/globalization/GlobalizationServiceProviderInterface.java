package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleDisplayInterface;

/**
 * An interface that functions as the base provider for retrieving global services.
 * Implementers of this interface will provide facilities for storing global information, services, and supported locales.
 */
public interface GlobalizationServiceProviderInterface {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Create and register user context.
	 * 
	 * @param localeName   if set, then use this locale.
	 * 
	 * @param acceptedLocales   Accepted locales (comma-delimited).
	 * 
	 * @param timeZoneId   if set, then use this time zone.
	 */
	public void createUserContext(String localeName, String acceptedLocales, String timeZoneId);

	/**
	 * Convert serialized representation of LocaleContextInterface object to the object.
	 * 
	 * @param serializedLocaleContext	Serialized locale context object.
	 * 
	 * @return LocaleContextInterface representation.
	 */
	public LocaleContextInterface deserializeContext(String serializedLocaleContext);

	/**
	 * Get the admin service defined through the specified service specification.
	 * 
	 * @param serviceSpec   Service specification.
	 * 
	 * @return Requested admin service based on service specification.
	 */
	public LocalizedServiceInterface getAdminService(String serviceSpec);

	/**
	 * Get the admin locale context.
	 * 
	 * @return Admin LocaleContextInterface.
	 * 
	 * @see LocaleContextInterface
	 */
	public LocaleContextInterface getAdminLocaleContext();

	/**
	 * Get the invariant service defined through the specified service specification.
	 * 
	 * @param serviceSpec   Service specification.
	 * 
	 * @return Requested Invariant service based on service specification.
	 */
	public LocalizedServiceInterface getInvariantService(String serviceSpec);

	/**
	 * Get the invariant locale context.
	 * 
	 * @return Invariant LocaleContextInterface.
	 * 
	 * @see LocaleContextInterface
	 */
	public LocaleContextInterface getInvariantLocaleContext();

	/**
	 * Get the display counterparts for each supported locale supported by the provider given the provided context to display the information in.
	 * 
	 * @param localeContext  Locale context that will display the supported locale content.
	 * 
	 * @return An array of display content for each supported content. 
	 */
	public LocaleDisplayInterface[] getSupportedLocaleDisplay(LocaleContextInterface localeContext);

	/**
	 * Get supported locales that this provider provides globalization content for. The returned values are string equivalents for Locale objects. 
	 * 
	 * @return An array of string representations of locales.
	 */
	public String[] getSupportedLocales();

	/**
	 * Get the user LocaleContextInterface.
	 * 
	 * @return The user locale context.
	 */
	public LocaleContextInterface getUserLocaleContext();

	/**
	 * Get the user service defined through the specified service specification.
	 * 
	 * @param serviceSpec   Service specification.
	 * 
	 * @return Requested user service based on service specification.
	 */
	public LocalizedServiceInterface getUserService(String serviceSpec);

	/**
	 * Retrieve a user locale context object stored via {@link #storeUserContext(LocaleContextInterface)}.
	 * 
	 * @return the retrieved user LocaleContextInterface
	 */
	public LocaleContextInterface retrieveUserContext();
	
	/**
	 * Serialize a LocaleContext into a string.
	 * 
	 * @param localeContext   locale context object to serialize
	 * 
	 * @return serialized string value
	 */
	public String serializeContext(LocaleContextInterface localeContext);
	
	/**
	 * Updates the admin locale and timezone.
	 * 
	 * @param preferredLocale adminLocale
	 * @param preferredTimeZone adminTimeZone
	 * 
	 */
	public void setAdminLocaleAndTimezone(String preferredLocale, String preferredTimeZone);
	

	/**
	 * Stores the given user context.
	 * 
	 * @param userContext the user context containing the standard locale values and timezone
	 */
	public void storeUserContext(LocaleContextInterface userContext);
}
