/*
 * Unicode characters as escaped string constants, so their values do not depend on the source file
 * encoding; the private constructor blocks instantiation.
 */
package com.zaltero.globalization.impl;

final class UnicodeConstants {
	
	static final String _classRevision_ = "$Revision$";

	public static final String NONBREAKING_SPACE = "\u00A0";
	public static final String LATIN_CAPITAL_LETTER_A_WITH_ACUTE_ACCENT = "\u00C1";
	public static final String LATIN_SMALL_LETTER_C_WITH_CEDILLA = "\u00E7";
	public static final String LATIN_SMALL_LETTER_N_WITH_TILDE = "\u00F1";
	public static final String LATIN_SMALL_LETTER_O_WITH_DIAERESIS = "\u00F6";
	/**
	 * A combining mark that attaches to the preceding character instead of standing alone.
	 */
	public static final String COMBINING_ACUTE_ACCENT = "\u0301";
	public static final String EURO = "\u20AC";
	public static final String LATIN_LIGATURE_FI = "\uFB01";
	public static final String LATIN_LIGATURE_FFI = "\uFB03";
	/**
	 * One code point stored as two UTF-16 units, so length() is 2 while codePointCount is 1.
	 */
	public static final String SURROGATE_PAIR_MUSICAL_G_CLEF = "\uD834\uDD1E";

	private UnicodeConstants() {
	}

}
