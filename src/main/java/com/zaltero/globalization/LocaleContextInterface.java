package com.zaltero.globalization;

import com.zaltero.globalization.util.LocaleContextType;

import java.io.Serializable;

/**
 * LocaleContextInterface defines the globalization settings used during an operation or transaction. It also allows the setting (and
 * retrieval) of extended information for various contexts.
 * 
 */

public interface LocaleContextInterface extends Serializable {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Get the accepted (prioritized) locales collection.
	 * 
	 * @return Comma-delimited locale list.
	 */
	public abstract String getAcceptedLocales();

	/**
	 * Get the associated admin locale context instance.
	 * 
	 * @return Admin locale object.
	 * 
	 * @see LocaleContextInterface
	 */
	public abstract LocaleContextInterface getAdminLocaleContext();

	/**
	 * Get the associated invariant locale context instance.
	 * 
	 * @return Invariant locale object.
	 * 
	 * @see LocaleContextInterface
	 */
	public abstract LocaleContextInterface getInvariantLocaleContext();

	/**
	 * Get the LocaleContextType instance. This represents the type of locale context this object represents.
	 * 
	 * @return Locale context type.
	 */
	public abstract LocaleContextType getLocaleContextType();

	/**
	 * Get the preferred locale.
	 * 
	 * @return Name of preferred locale.
	 */
	public abstract String getPreferredLocale();

	/**
	 * Get the runtime locale.
	 * 
	 * @return Name of runtime locale.
	 */
	public abstract String getRuntimeLocale();

	/**
	 * Get the runtime TimeZone ID.
	 * 
	 * @return Name of runtime time zone.
	 * 
	 * @see java.util.TimeZone
	 */
	public abstract String getRuntimeTimezoneId();

	/**
	 * Get the supported locales as string.
	 * 
	 * @return Array of supported locales.
	 */
	public abstract String[] getSupportedLocales();

	/**
	 * Get the preferred TimeZone ID.
	 * 
	 * @return Name of preferred time zone
	 * 
	 * @see java.util.TimeZone
	 */
	public abstract String getTimezoneId();

	/**
	 * Retrieve an object extended property that may be attached to the locale context instance.
	 * 
	 * @param propertyName -Name of the property to get.
	 * @return The value stored for the specified property.
	 */
	public abstract Object getContextProperty(String propertyName);

	/**
	 * Registers an object value against a property name.
	 * 
	 * @param propertyName -Name of the property.
	 * @param value -Value to store for name.
	 */
	public abstract void putContextProperty(String propertyName, Object value);

}
