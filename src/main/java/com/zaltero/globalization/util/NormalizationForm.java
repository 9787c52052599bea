package com.zaltero.globalization.util;

/**
 * Enumeration specifying character normalization forms.
 */
public enum NormalizationForm {
	/**
	 * Canonical decomposition
	 */
	NFD,

	/**
	 * Canonical decomposition followed by canonical composition
	 */
	NFC,

	/**
	 * Compatibility decomposition
	 */
	NFKD,

	/**
	 * Compatibility decomposition followed by canonical composition
	 */
	NFKC,

	/**
	 * No normalization form.
	 */
	NONE;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Serialized by constant name, so renaming or removing a form breaks stored values.
	 */
	private static final long serialVersionUID = 1L;

}
