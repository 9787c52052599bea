package com.zaltero.globalization.util;

import java.io.Serializable;

/**
 * Display-exportable locale object. This will contain the Locale in display context.
 */
public interface LocaleDisplayInterface extends Serializable, Comparable<LocaleDisplayInterface> {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Returns the displayed country for the locale.
	 * @return displayed country for the locale.
	 */
	public String getDisplayCountry();
	
	/**
	 * Returns the displayed language for the locale.
	 * @return displayed language for the locale.
	 */
	public String getDisplayLanguage();
	
	/**
	 * Returns the displayed name for the locale.
	 * @return displayed name for the locale.
	 */
	public String getDisplayName();
	
	/**
	 * Returns the displayed variant for the locale.
	 * @return displayed variant for the locale.
	 */
	public String getDisplayVariant();

	/**
	 * Returns the locale ID.
	 * @return locale ID.
	 */
	public String getLocaleId();
}
