/*
 * Checks the text service for a German user: collation-based comparing and sorting, searching,
 * substrings that keep characters whole, Unicode normalization, locale case mapping, and URL
 * parameter and charset conversion. setUp sets the user and then fetches the service, so each test
 * gets a service bound to that locale. G_CLEF gives a single code point that needs two UTF-16
 * units, for testing boundaries.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaltero.globalization.util.NormalizationForm;

import java.nio.charset.CharacterCodingException;

import org.junit.Before;
import org.junit.Test;

public class TextServiceTest extends GlobalizationTestSupport {

	/**
	 * One supplementary code point stored as a surrogate pair, so its length as a Java string is
	 * 2.
	 */
	private static final String G_CLEF = "\uD834\uDD1E";

	private TextGlobalizationServiceInterface text;

	@Before
	public void setUp() {
		user("de_DE", "Europe/Berlin");
		text = text();
	}

	@Test
	public void comparesAndSortsByCollation() {
		// Under the collation, lowercase sorts before uppercase and "ä" directly after "A". "Öl"
		// then sorts before "Zebra", which a plain char-value sort would reverse.
		assertArrayEquals(new String[] { "a", "A", "ä", "Öl", "Zebra" }, text.sort(new String[] { "Zebra", "Öl", "ä", "A", "a" }));
		assertTrue(text.compare("a", "B") < 0);
		assertTrue(text.compare("a", "A") < 0);
		assertEquals(0, text.compareIgnoreCase("a", "A"));
		// "ß" and "SS" differ in case only after ß is folded to "ss". Exact comparison therefore
		// keeps them apart, while the ignore-case comparison treats them as equal.
		assertFalse(text.areEqual("Straße", "STRASSE"));
		assertTrue(text.areEqualIgnoreCase("Straße", "STRASSE"));
		// Ignoring case does not ignore accents, so "resume" and "RÉSUMÉ" still differ.
		assertFalse(text.areEqualIgnoreCase("resume", "RÉSUMÉ"));
		// Precomposed é and e followed by a combining acute are canonically equivalent, so they
		// compare as equal even though their chars differ.
		assertTrue(text.areEqual("\u00e9", "e\u0301"));
	}

	@Test
	public void searchesText() {
		assertTrue(text.contains("Hello World", "lo W"));
		assertFalse(text.contains("Hello World", "low"));
		assertEquals(1, text.indexOf("abcabc", "bc"));
		assertEquals(4, text.lastIndexOf("abcabc", "bc"));
		// The search is accent-sensitive, so plain "cafe" is not found inside "café".
		assertEquals(-1, text.indexOf("café", "cafe"));
		assertTrue(text.startsWith("Hello", "He"));
		assertFalse(text.startsWith("Hello", "he"));
		assertFalse(text.startsWith("xHello", "He"));
		assertTrue(text.startsWithIgnoreCase("Hello", "he"));
		assertTrue(text.endsWith("Hello", "lo"));
		assertFalse(text.endsWith("Hello", "LO"));
		assertFalse(text.endsWith("lox", "lo"));
		assertTrue(text.endsWithIgnoreCase("Hello", "LO"));
	}

	@Test
	public void emptySearchStringsMatchAtTheEdges() {
		assertEquals(0, text.indexOf("abc", ""));
		// An empty pattern matches at index 0 and at the end. For the three-char "abc" the last
		// match is at 3, one past the final char.
		assertEquals(3, text.lastIndexOf("abc", ""));
		assertTrue(text.contains("abc", ""));
		assertTrue(text.startsWith("abc", ""));
		assertTrue(text.endsWithIgnoreCase("abc", ""));
		assertEquals(-1, text.indexOf("", "a"));
		assertEquals(-1, text.lastIndexOf("", "a"));
		assertFalse(text.startsWithIgnoreCase("", "a"));
		assertFalse(text.endsWith("", "a"));
	}

	@Test
	public void substringsNeverSplitACharacter() {
		String clef = "a" + G_CLEF + "b";
		// In "a", clef, "b" the clef occupies indexes 1 and 2. An end index of 2 would cut the
		// pair, so it moves back to 1 and only "a" is returned.
		assertEquals("a", text.substring(clef, 0, 2));
		// Start index 2 points at the second half of the pair, so it moves forward to 3 and the
		// result is "b".
		assertEquals("b", text.substring(clef, 2));
		// End index 1 would separate e from its combining accent, so the range shrinks to nothing.
		assertEquals("", text.substring("e\u0301x", 0, 1));
		assertEquals("", text.substring("abc", 3));
		// substringCharacters counts whole characters, not chars, so index 1 up to 2 is the clef
		// with both halves.
		assertEquals(G_CLEF, text.substringCharacters(clef, 1, 2));
		assertEquals(G_CLEF + "b", text.substringCharacters(clef, 1));
		assertEquals("e\u0301", text.substringCharacters("e\u0301x", 0, 1));
	}

	@Test
	public void substringIndexesOutOfRangeAreRefused() {
		// The three ranges are a negative start, an end past the length of 3, and a start after
		// the end.
		int[][] ranges = { { -1, 2 }, { 2, 5 }, { 3, 2 } };
		for (int[] range : ranges) {
			try {
				text.substring("abc", range[0], range[1]);
				fail();
			} catch (IndexOutOfBoundsException expected) {
			}
			try {
				text.substringCharacters("abc", range[0], range[1]);
				fail();
			} catch (IndexOutOfBoundsException expected) {
			}
		}
	}

	@Test
	public void normalizesInEachForm() {
		assertEquals("\u00e9", text.normalize("e\u0301"));
		assertEquals("e\u0301", text.normalize("\u00e9", NormalizationForm.NFD));
		// NFKC replaces the compatibility ligature U+FB01 with the two letters "fi", while NFC
		// below leaves it as it is.
		assertEquals("fi", text.normalize("\uFB01", NormalizationForm.NFKC));
		assertEquals("e\u0301", text.normalize("\u00e9", NormalizationForm.NFKD));
		assertEquals("\uFB01", text.normalize("\uFB01", NormalizationForm.NFC));
		assertEquals("e\u0301", text.normalize("e\u0301", NormalizationForm.NONE));
		assertFalse(text.isNormalized("e\u0301", NormalizationForm.NFC));
		assertTrue(text.isNormalized("e\u0301", NormalizationForm.NFD));
		// The parts are normalized after they are joined, so e and the combining accent merge into
		// é even though neither part changes on its own.
		assertEquals("\u00e9", text.concatenate("e", "\u0301", NormalizationForm.NFC));
	}

	@Test
	public void changesCaseByTheLocaleRules() {
		// Upper-casing turns ß into "SS", which makes the result one char longer. Lower-casing
		// below keeps ß rather than reversing that change.
		assertEquals("STRASSE", text.toUpperCase("straße"));
		assertEquals("straße", text.toLowerCase("STRAßE"));
		assertEquals("Hello World", text.toTitleCase("hello wORLD"));
	}

	@Test
	public void encodesParametersAndConvertsCharsets() throws Exception {
		// The space becomes "+", "&" becomes %26, and ü is percent-encoded as its two UTF-8 bytes
		// C3 BC.
		assertEquals("a+b%26%C3%BC", text.encodeParameter("a b&ü"));
		// The input is the UTF-8 bytes of ü read as ISO-8859-1 text. Decoding must rebuild ü from
		// those bytes.
		assertEquals("ü", text.decodeParameter(new String("ü".getBytes("UTF-8"), "ISO-8859-1")));
		assertEquals("UTF-8", text.getCharsetName());
		assertArrayEquals(new byte[] { (byte) 0xC3, (byte) 0xBC }, text.toCharset("ü"));
		assertEquals("ü" + G_CLEF, text.fromCharset(text.toCharset("ü" + G_CLEF)));
		try {
			// 0xFF never occurs in valid UTF-8, so decoding reports an error instead of
			// substituting a replacement character.
			text.fromCharset(new byte[] { (byte) 0xFF });
			fail();
		} catch (CharacterCodingException expected) {
		}
	}
}
