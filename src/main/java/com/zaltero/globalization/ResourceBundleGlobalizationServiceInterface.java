package com.zaltero.globalization;

/**
 * ResourceBundleGlobalizationService is used to provide services related to
 * resource bundles.  
 */
public interface ResourceBundleGlobalizationServiceInterface extends LocalizedServiceInterface {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Return the bundle string content as an integer.
	 * 
	 * @param key
	 *            The key for the string to be transformed.
	 * 
	 * @return The localized value as an integer.
	 */
	public int getInteger(String key);

	/**
	 * Return the bundle string context as an integer.
	 * 
	 * @param  key
	 *            The key for the string to be transformed.
	 * @param  defaultValue
	 *            The value to return for transformation errors. 
	 *
	 * @return The localized value (or defaultValue if transformations errors occur).
	 */
	public int getInteger(String key, int defaultValue);
	
	/**
	 * Return the bundle string content for the specified key.
	 * 
	 * @param key
	 *            The key for the string to be transformed.
	 * 
	 * @return The localized string.
	 */
	public String getString(String key);

	/**
	 * Return the bundle string content for the specified key.
	 * 
	 * @param  key
	 *            The key for the string to be transformed.
	 * @param  defaultValue
	 *            The value to return for transformation errors.
	 *
	 * @return The localized string (or defaultValue if transformations errors occur).
	 */
	public String getString(String key, String defaultValue);

}
