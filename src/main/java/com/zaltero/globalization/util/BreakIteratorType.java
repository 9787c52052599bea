package com.zaltero.globalization.util;

/**
 * BreakIteratorType enumerates supported options for constructing a break iterator.
 * 
 */
public enum BreakIteratorType {

	/**
	 * Used to break text into characters
	 */
	CHARACTER,

	/**
	 * used to break text into words.
	 */
	WORD,

	/**
	 * used to break text into lines or points where line breaks can be inserted.
	 */
	LINE,

	/**
	 * used to break text into sentences.
	 */
	SENTENCE,

	/**
	 * used to break text for title casing.
	 */
	TITLE;
	
	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$
	/**
	 * Enum constants serialize by name, so renaming or removing one breaks previously serialized
	 * values.
	 */
	private static final long serialVersionUID = 1L;

}
