package com.zaltero.globalization;

/**
 * Interface that defines the existence of a localized service for a provider.
 */
public interface LocalizedServiceInterface {

	/** $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Retrieve the locale context instance that represents this service.
	 * 
	 * @return Representative locale context object for this localized service.
	 * 
	 * @see LocaleContextInterface
	 */
	LocaleContextInterface getLocaleContext();

	/**
	 * Sets the locale context instance for this instance.
	 * 
	 * @param  localeContext   locale context to set for this instance
	 * 
	 * @see LocaleContextInterface
	 */
	void setLocaleContext(LocaleContextInterface localeContext);

}
