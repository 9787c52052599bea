package com.zaltero.globalization.impl;

import com.zaltero.globalization.GlobalizationServiceProvider;
import com.zaltero.globalization.KnownGlobalizationServices;
import com.zaltero.globalization.LocaleContextInterface;
import com.zaltero.globalization.LocalizedServiceInterface;
import com.zaltero.globalization.util.LocaleDisplayInterface;

import java.util.logging.Logger;

/**
 * Provides Globalization Service implementations defined in property file 
 * ServiceConfiguration.properties.
 * Falls back to the built-in ICU text, date and number services.
 */
public class DefaultGlobalizationServiceProvider extends GlobalizationServiceProvider {
	static final String _classRevision_ = "$Revision$";
	
	private PropertyReader configuration = null;
    private static final Logger logger = Logger.getLogger(DefaultGlobalizationServiceProvider.class.getName());
    private static final String DEFAULT_CONFIGURATION_RESOURCE = 
                  "com/zaltero/globalization/resources/ServiceConfiguration.properties";
    private static final String SUPPORTED_LOCALES_KEY = 
                                    "system.config.supportedLocales";

	/**
     * Public constructor.
     */
	public DefaultGlobalizationServiceProvider() {  
		super();
		String defaultConfigurationResource = 
			DEFAULT_CONFIGURATION_RESOURCE;
	    if( this.configuration == null ) {
	    	// A non-empty system property replaces the built-in resource path. An empty value is
	    	// ignored.
	    	String selectedConfig = System.getProperty( SystemProperty.SERVICES_CONFIGURATION );
            if( selectedConfig != null && selectedConfig.length() > 0 ) {
                defaultConfigurationResource = selectedConfig;
	    	}
            this.configuration = new PropertyReader( 
                                   defaultConfigurationResource, true );
	    }
		// Construction fails if the chosen configuration cannot be loaded. The exception message
		// carries the resource path that was tried.
		if( ! this.configuration.isFileLoaded() ) {
	        throw new IllegalStateException( defaultConfigurationResource );
		}
	}

	@Override
	public LocalizedServiceInterface getAdminService(String id) {
		// The context is set on the instance just obtained. The built-in fallbacks create a new
		// instance on every call.
		LocalizedServiceInterface service = getService(id);
		service.setLocaleContext(getAdminLocaleContext());
		return service;
	}

	@Override
	public LocalizedServiceInterface getInvariantService(String id) {
		LocalizedServiceInterface service = getService(id);
		service.setLocaleContext(getInvariantLocaleContext());
		return service;
	}
	
	protected LocalizedServiceInterface getService(String id){
		LocalizedServiceInterface service = null;
	    // A configured class that is missing, cannot be loaded or yields null falls through
	    // silently to the built-in defaults.
	    if (this.configuration.isFileLoaded()) {
		  try {
			  service = (LocalizedServiceInterface)configuration.getClassInstance(id);
			  if (service != null) {
				  return service;
			  }
		  } catch (ClassNotFoundException e) {
		  } catch (IllegalAccessException e) {
		  } catch (InstantiationException e) {
		  }
	     }
	     return getDefaultServiceFallbacks(id);
	}

	/*
	 * Used as fallback if not found in properties file.
	 * If globalization configuration properties file could not be 
	 * found use built-in defaults.
	 */
	private LocalizedServiceInterface getDefaultServiceFallbacks(String id){
		// No service found; provide a usable service.
	    if (id.equals(KnownGlobalizationServices.TEXT)) {
		   return new IcuTextGlobalizationService();
	    }
	    if (id.equals(KnownGlobalizationServices.DATE)) {
		   return new IcuDateGlobalizationService();
	    }
	    if (id.equals(KnownGlobalizationServices.NUMBER)) {
		   return new IcuNumberGlobalizationService();
	    }
		// Any other id is taken as a class name and loaded through this provider's class loader.
		LocalizedServiceInterface service = createClassInstance(id);
		if (service != null) {
			return service;
		}

		// The message is the literal "name", not the id that failed.
		throw new IllegalArgumentException("name");

	}

	private LocalizedServiceInterface createClassInstance(String name) {
		try {
			return createInstance(name);
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}
		return null;
	}

	private LocalizedServiceInterface createInstance(String name) throws IllegalStateException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		ClassLoader classLoader = getClass().getClassLoader();
		// Classes loaded by the bootstrap loader report a null class loader.
		if (classLoader == null) {
			throw new IllegalStateException("classloader");
		}

		// Instantiate using the class loader of this provider.
		Class<?> classType = classLoader.loadClass(name);
		if (classType == null) {
			throw new IllegalStateException("class");
		}

		// Requires an accessible no-argument constructor. A class that does not implement
		// LocalizedServiceInterface yields null, which leads to IllegalArgumentException in the
		// caller.
		Object instance = classType.newInstance();
		if (instance instanceof LocalizedServiceInterface) {
			return (LocalizedServiceInterface)instance;
		}
		return null;
	}

	@Override
	public LocaleDisplayInterface[] getSupportedLocaleDisplay(
			LocaleContextInterface localeContextToDisplayIn) {
		IcuServiceHelper helper = new IcuServiceHelper(localeContextToDisplayIn);
		return helper.getSupportedLocaleNames(getSupportedLocales());
	}

	@Override
	public String[] getSupportedLocales(){
	    String[] supportedLocales = null;
        if (this.configuration.isFileLoaded()) {
           String localesList = configuration.
                   getStringProperty(SUPPORTED_LOCALES_KEY);
           if (localesList != null) {
              // The regex drops whitespace around each comma, so "en_US , fr" gives {"en_US",
              // "fr"}. An empty property gives one empty entry.
              supportedLocales = localesList.split("\\s*,\\s*");
           }
        }
        if (supportedLocales == null) {
	       // Use default value if not obtained from property file.
           logger.warning("Supported locales could not be resolved.");
           String defaultLocale = "en_US, en";
           // Yields {"en_US", "en"}.
           supportedLocales = defaultLocale.split("\\s*,\\s*");
        }
	    return supportedLocales;
	}

	@Override
	public LocaleContextInterface getUserLocaleContext() {
		LocaleContextInterface localeContext = retrieveUserContext();

		// A context with neither a preferred nor an accepted locale counts as missing.
		if (localeContext != null) {
			// If no locale information then treat as null.
			if (
				(localeContext.getPreferredLocale() == null ||
				  localeContext.getPreferredLocale().length() == 0)
				  &&
				(localeContext.getAcceptedLocales() == null ||
				  localeContext.getAcceptedLocales().length() == 0)
			) {
				localeContext = null;
			}
		}

		if (localeContext == null) {
			// Preferred and Accepted orders of resolution have failed; return admin.
			localeContext = getAdminLocaleContext();
		}
		return localeContext;
	}

	@Override
	public LocalizedServiceInterface getUserService(String id) {
		LocalizedServiceInterface service = getService(id);
		LocaleContextInterface localeContextForUser = 
			getUserLocaleContext(); 
		// The resolved context, which may be the admin one, is passed to storeUserContext before
		// the service receives it.
		storeUserContext(localeContextForUser);
		service.setLocaleContext(localeContextForUser);
		return service;
	}

	/**
	 *  Consulted first to determine the current user's @LocaleContextInterface
	 *  to be used for API methods. 
	 * 
	 * Projects utilizing a custom implementation must override this method to obtain the current 
	 * user locale from their own source.  This default implementation always
	 * returns a null value.
	 * 
	 * @return the current user locale context. Null if not defined.
	 */
	@Override
	public LocaleContextInterface retrieveUserContext() {
		// Implementation subject to overriding/extension.
		return null;
	}

	@Override
	public void storeUserContext(LocaleContextInterface userLocaleContext) {
		// Implementation subject to overriding/extension.
		return;
	}

}
