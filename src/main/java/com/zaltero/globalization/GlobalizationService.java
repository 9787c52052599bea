package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleContextType;

/**
 * Client deployments should register their custom provider before attempting to retrieve services using this API.
 * See {@link GlobalizationService#registerProvider(GlobalizationServiceProviderInterface)}.
 * If not, default provider is used.
 */
public final class GlobalizationService {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Loaded by name only when no provider has been registered before the first lookup.
	 */
	private static final String DEFAULT_GLOBALIZATION_SERVICE_PROVIDER = "com.zaltero.globalization.impl.DefaultGlobalizationServiceProvider"; //$NON-NLS-1$

	/**
	 * Eagerly created singleton; all static methods go through this one instance, and its
	 * synchronized accessors guard the provider fields.
	 */
	private static GlobalizationService instance = new GlobalizationService();

	/**
	 * Static method to create a user locale context with given local, accepted locales and Time Zone.
	 *
	 * @param preferredLocale - Preferred locale. 
	 * @param acceptedLocales - Accepted locales (comma-delimited string).
	 * @param preferredTimeZone - Preferred time zone.
	 *
	 * @see LocaleContextType#USER
	 */
	public static void createUserContext(String preferredLocale, String acceptedLocales, String preferredTimeZone) {
		// Every static entry point asks for the provider on each call, so the first call with
		// nothing registered loads the default provider.
		getInstance().getGlobalizationServiceProvider().createUserContext(preferredLocale, acceptedLocales, preferredTimeZone);
	}

	/**
	 * Static method to deserialize a LocaleContext object from a string for the context returned by {@link #serializeContext(LocaleContextInterface)}
	 * 
	 * @param serializedContext the serialized string to deserialize
	 * @return the context object
	 */
	public static LocaleContextInterface deserializeContext(String serializedContext) {
		return getInstance().getGlobalizationServiceProvider().deserializeContext(serializedContext);
	}

	/**
	 * Gets an instance of the Invariant Service as defined.  
	 *
	 * Use methods in KnownGlobalizationServices to get known-interface services. 
	 *
	 * @see KnownGlobalizationServices
	 * 
	 * @param serviceSpec - The name of the service to retrieve.
	 * @return An instance of the requested service.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T extends LocalizedServiceInterface> T getInvariantService(String serviceSpec) {
		return (T) getInstance().getGlobalizationServiceProvider().getInvariantService(serviceSpec);
	}

	/**
	 * Gets an instance of the Admin Service. Use methods in KnownGlobalizationServices to get known-interface services
	 *
	 * @see KnownGlobalizationServices
	 * 
	 * @param serviceSpec - The name of the service to retrieve.
	 * @return An instance of the requested service.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T extends LocalizedServiceInterface> T getAdminService(String serviceSpec) {
		return (T) getInstance().getGlobalizationServiceProvider().getAdminService(serviceSpec);
	}

	private static GlobalizationService getInstance() {
		return instance;
	}

	/**
	 * Provides a list of locales for which display content may be provided.
	 *
	 * @see LocaleContextInterface
	 * 
	 * @return An array of strings identifying the locales for which specific content might be provided.
	 */
	public static String[] getSupportedLocales() {
		return getInstance().getGlobalizationServiceProvider().getSupportedLocales();
	}

	/**
	 * Gets an instance of the User Service. Use methods in KnownGlobalizationServices to get known-interface services
	 *
	 * @see KnownGlobalizationServices
	 *
	 * @param serviceSpec - The name of the service to retrieve.
	 * @return An instance of the requested service.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T extends LocalizedServiceInterface> T getUserService(String serviceSpec) {
		return (T) getInstance().getGlobalizationServiceProvider().getUserService(serviceSpec);
	}

	/**
	 * Allows a class derived from GlobalizationServiceProviderInterface to be registered as the class for providing services
	 * Note that the registration is one time only and can only be set once
	 * 
	 * @param instance - The GlobalizationServiceProviderInterface instance to register.
	 * @return True if the registration is successful. False if a provider has previously been registered.
	 * 
	 */
	public static boolean registerProvider(GlobalizationServiceProviderInterface instance) {
		// Registration succeeds once only, even after the default provider was already loaded; a
		// later registration then replaces that default. Registering null consumes the single
		// slot, leaves the default provider to be loaded on the next lookup, and blocks any
		// further registration.
		return getInstance().setGlobalizationServiceProvider(instance);
	}

	/**
	 * Gets the registered global service provider.
	 * 
	 * @return The currently active globalization service provider instance.
	 */
	public static GlobalizationServiceProviderInterface getProvider() {
		return getInstance().getGlobalizationServiceProvider();
	}

	/**
	 * Serialize a LocaleContext into a string that can be used to deserialize using the {@link #deserializeContext(String)} API
	 * 
	 * @param context the context to serialize
	 * 
	 * @return the serialized string value
	 */
	public static String serializeContext(LocaleContextInterface context) {
		return getInstance().getGlobalizationServiceProvider().serializeContext(context);
	}

	/**
	 * Gets an instance of a service of a given type
	 * 
	 * @param contextType context type to use to lookup the service.
	 * @param serviceSpec service name to get
	 * 
	 * @return the service instance
	 */
	public static <T extends LocalizedServiceInterface> T getService(LocaleContextType contextType, String serviceSpec) {
		// Checked before the switch because switching on a null enum throws NullPointerException
		// rather than this clearer error.
		if (contextType == null) {
			throw new IllegalArgumentException("contextType"); //$NON-NLS-1$
		}
		switch (contextType) {
		case USER:
			return getUserService(serviceSpec);
		case ADMIN:
			return getAdminService(serviceSpec);
		case INVARIANT:
			return getInvariantService(serviceSpec);
		// Reached for any context type other than the three handled above.
		default:
			throw new IllegalArgumentException("contextType"); //$NON-NLS-1$
		}
	}

	private GlobalizationServiceProviderInterface globalizationServiceProvider = null;

	/**
	 * Kept apart from the provider field so that a null registration or a lazily loaded default
	 * does not reopen registration.
	 */
	private boolean isProviderRegistered = false;

	/**
	 * Constructor.
	 *
	 * Hidden implementation.
	 */
	private GlobalizationService() {
	}

	public synchronized GlobalizationServiceProviderInterface getGlobalizationServiceProvider() {
		// The default is created lazily and only while the field is null. Each reflective failure
		// is rethrown as RuntimeException naming the class.
		if (this.globalizationServiceProvider == null) {
			try {
				final Class<?> theClass = Class.forName(DEFAULT_GLOBALIZATION_SERVICE_PROVIDER);
				this.globalizationServiceProvider = (GlobalizationServiceProviderInterface) theClass.newInstance();
			} catch (ClassNotFoundException classNotFoundException) {
				throw new RuntimeException("could not find default globalization service provider [" //$NON-NLS-1$
						+ DEFAULT_GLOBALIZATION_SERVICE_PROVIDER + "] class", classNotFoundException); //$NON-NLS-1$
			} catch (InstantiationException instantiationException) {
				throw new RuntimeException("could not instantiate globalization service provider [" //$NON-NLS-1$
						+ DEFAULT_GLOBALIZATION_SERVICE_PROVIDER + "] class", instantiationException); //$NON-NLS-1$
			} catch (IllegalAccessException illegalAccessException) {
				throw new RuntimeException("could not access globalization service provider [" //$NON-NLS-1$
						+ DEFAULT_GLOBALIZATION_SERVICE_PROVIDER + "] class", illegalAccessException); //$NON-NLS-1$
			}

		}
		return this.globalizationServiceProvider;
	}

	public synchronized boolean setGlobalizationServiceProvider(GlobalizationServiceProviderInterface instance) {
		boolean returnValue = false;
		if (!this.isProviderRegistered) {
			this.isProviderRegistered = true;
			this.globalizationServiceProvider = instance;
			returnValue = true;
		}
		return returnValue;
	}
}
