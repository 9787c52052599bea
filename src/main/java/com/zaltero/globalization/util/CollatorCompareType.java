package com.zaltero.globalization.util;

/**
 * Enumeration to specify a collation sequence for use in comparative operations.
 */
public enum CollatorCompareType {

	/** Only letters will be compared. */
	LETTERS,

	/** Letters and accents will be compared. */
	LETTERS_ACCENTS,

	/** Letters, accents, and case will be compared. */
	LETTERS_ACCENTS_CASE,

	/** Letters, accents, and case (including punctuation) will be compared. */
	LETTERS_ACCENTS_CASE_PUNCTUATION,

	/** Only identical strings compare equal. */
	IDENTICAL ;

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Constants run from the loosest to the strictest comparison; compareTo and ordinal follow
	 * that order.
	 */
	private static final long serialVersionUID = 1L;

}
