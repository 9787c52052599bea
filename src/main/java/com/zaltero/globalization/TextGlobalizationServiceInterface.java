package com.zaltero.globalization;

import com.zaltero.globalization.util.NormalizationForm;

import java.nio.charset.CharacterCodingException;

/**
 * The TextGlobalizationService defines operations and actions that are globalization aware. These include concatenation, case adjustment,
 * ordering, containment, and other common string operations.
 * 
 */
public interface TextGlobalizationServiceInterface extends LocalizedServiceInterface {

	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Determine if two strings are equal.
	 * 
	 * @param value1 	First string.
	 * @param value2 	Second string.
	 *  
	 * @return true if both strings are equal, or false if otherwise.
	 */
	public boolean areEqual(String value1, String value2);

	/**
	 * Determine if two strings are equal, considering case differences the same (case insensitive comparison).
	 * 
	 * @param value1 	First string.
	 * @param value2 	Second string.
	 * 
	 * @return true if both strings are equal (considering case to be equal).
	 */
	public boolean areEqualIgnoreCase(String value1, String value2);

	/**
	 * Compare the first string to the second string.
	 * 
	 * @param value1 	First string to compare.
	 * @param value2 	Second string to compare.
	 * 
	 * @return a negative integer, zero, or a positive integer as the first string is less than, equal to,
	 *         or greater than the second string.
	 */
	public int compare(String value1, String value2);

	/**
	 * Compare the first string to the second string, ignoring case.
	 * 
	 * @param value1 	First string to compare.
	 * @param value2 	Second string to compare.
	 * 
	 * @return a negative integer, zero, or a positive integer as the first string is less than, equal to,
	 *         or greater than the second string.
	 */
	public int compareIgnoreCase(String value1, String value2);

	/**
	 * Concatenate two strings. The resulting string will be normalized to the given form.
	 * 
	 * @param value1 		First string to concatenate.
	 * @param value2 		Second string to concatenate.
	 * @param normalizationForm   Desired normal form of returned string.
	 * 
	 * @return Concatenation of the first and second strings, normalized.
	 * 
	 * @see NormalizationForm
	 */
	public String concatenate(String value1, String value2, NormalizationForm normalizationForm);

	/**
	 * Determine if the specified string target contains the specified search string.
	 * 
	 * @param target 	Source string.
	 * @param search 	String to look for.
	 * 
	 * @return true if the search string was found contained within the supporting target string.
	 */
	public boolean contains(String target, String search);

	/**
	 * Decode a string parameter. This action is used to reverse the encoding process that occurs within web browsers.
	 * 
	 * @param parameter 	Encoded parameter string.
	 * 
	 * @return Decoded string parameter.
	 */
	public String decodeParameter(String parameter);

	/**
	 * Encode a string. This action is used to apply the encoding mechanism used by web browsers.
	 * 
	 * @param parameter 	String to encode.
	 * 
	 * @return Encoded string.
	 */
	public String encodeParameter(String parameter);

	/**
	 * Determine if a string ends with a specific string. This check considers case.
	 * 
	 * @param source string to check
	 * @param suffix string to check for, as a suffix of the source
	 * 
	 * @return <code>true</code> if the suffix is a suffix of the source; <code>false</code> otherwise.
	 */
	public boolean endsWith(String source, String suffix);

	/**
	 * Determine if a string ends with a specific string, ignoring case.
	 * 
	 * @param source string to check
	 * @param suffix string to check for, as a suffix of the source
	 * 
	 * @return <code>true</code> if the suffix is a suffix of the source; <code>false</code> otherwise.
	 */
	public boolean endsWithIgnoreCase(String source, String suffix);

	/**
	 * Converts a byte array representing a string of a specific character encoding into a Java string.
	 * 
	 * @param characterSet 	Bytes representing string in given character set.
	 * 
	 * @return String for use within Java.
	 * 
	 * @throws CharacterCodingException if character set cannot be interpreted.
	 */
	public String fromCharset(byte[] characterSet) throws CharacterCodingException;
	
	/**
	 * Returns the default character set used for encoding
	 * @return default character set used for encoding
	 */
	public String getCharsetName();

	/**
	 * Returns the index within the specified string of the first occurrence of the specified search string.
	 * 
	 * @param source 	Source string to examine.
	 * @param search 	String to search for.
	 * 
	 * @return The index of the first occurrence of the specified substring, or -1 if there is no such occurrence.
	 */
	public int indexOf(String source, String search);

	/**
	 * Determine if the source string is in the desired normalization form.
	 * 
	 * @param source 	String to test for.
	 * @param desiredForm 	Normalization form to check against.
	 * 
	 * @return true if the source string is in the desired form.
	 */
	public boolean isNormalized(String source, NormalizationForm desiredForm);

	/**
	 * Returns the index within the specified string of the last occurrence of the specified search string.
	 * 
	 * @param source 	Target string to search.
	 * @param search 	String for which to search.
	 * 
	 * @return The index of the last occurrence of the specified substring, or -1 if there is no such occurrence.
	 */
	public int lastIndexOf(String source, String search);

	/**
	 * Convert a string to the given normalized form.
	 * 
	 * @param source 	String to normalize.
	 * @param normalizationType 	Desired normalization type.
	 * 
	 * @return Normalized copy of the specified source string.
	 */
	public String normalize(String source, NormalizationForm normalizationType);

	/**
	 * Normalizes a string in accordance with the default normalization type.
	 * 
	 * @param source 	String to normalize.
	 * 
	 * @return Normalized copy of the specified source string.
	 */
	public String normalize(String source);

	/**
	 * Sort an array of strings.
	 * 
	 * @param values 	Array to sort.
	 *
	 * @return Sorted array of strings.
	 */
	public String[] sort(String[] values);

	/**
	 * Determine if a string starts with a specific string. This check considers case.
	 * 
	 * @param source 	String to test.
	 * @param prefix 	String with prefix to consider.
	 * 
	 * @return <code>true</code> if the source starts with the prefix; <code>false</code> otherwise.
	 */
	public boolean startsWith(String source, String prefix);

	/**
	 * Determine if a string starts with a specific string. This check does NOT consider case.
	 * 
	 * @param source 	String to test.
	 * @param prefix 	String with prefix to consider.
	 * 
	 * @return <code>true</code> if the source starts with the prefix; <code>false</code> otherwise.
	 */
	public boolean startsWithIgnoreCase(String source, String prefix);

	/**
	 * Returns a new string that is a substring of the source string. The substring begins at the specified <code>beginIndex</code> and extends to
	 * the character at index <code>endIndex - 1</code>.
	 * 
	 * @param source 	Source String.
	 * @param beginIndex 	the beginning index, inclusive.
	 * @param endIndex 	the ending index, exclusive.
	 * 
	 * @return the specified substring.
	 * 
	 * @exception IndexOutOfBoundsException if the indexes are out of range.
	 */
	public String substring(String source, int beginIndex, int endIndex) throws IndexOutOfBoundsException;

	/**
	 * Returns a new string that is a substring of the source string. The substring begins at the specified <code>beginIndex</code> and extends to
	 * the end of the string.
	 * 
	 * @param source 	Source String.
	 * @param beginIndex 	the beginning index, inclusive.
	 * 
	 * @return the specified substring.
	 * 
	 * @exception IndexOutOfBoundsException if <code>beginIndex</code> is out of range.
	 */
	public String substring(String source, int beginIndex) throws IndexOutOfBoundsException;

	/**
	 * Returns a new string that is a substring of the source string, where a character may be represented by more than one value.
	 * The substring begins at the specified <code>beginIndex</code> and extends to the character at index <code>endIndex - 1</code>.
	 * 
	 * @param source 	Source String.
	 * @param beginIndex 	the beginning index, inclusive.
	 * @param endIndex 	the ending index, exclusive.
	 * 
	 * @return the specified substring.
	 * 
	 * @exception IndexOutOfBoundsException if the indexes are out of range.
	 */
	public String substringCharacters(String source, int beginIndex, int endIndex) throws IndexOutOfBoundsException;

	/**
	 * Returns a new string that is a substring of the source string, where a character may be represented by more than one value.
	 * The substring begins at the specified <code>beginIndex</code> and extends to the end of the string.
	 * 
	 * @param source 	Source String.
	 * @param beginIndex 	the beginning index, inclusive.
	 * 
	 * @return the specified substring.
	 * 
	 * @exception IndexOutOfBoundsException if <code>beginIndex</code> is out of range.
	 */
	public String substringCharacters(String source, int beginIndex) throws IndexOutOfBoundsException;

	/**
	 * Converts a string to a byte array representing the string in the default character set.
	 * 
	 * @param value 	Java String.
	 * 
	 * @return Character set representation of string.
	 * 
	 * @throws CharacterCodingException if the string cannot be represented in character set
	 */
	public byte[] toCharset(String value) throws CharacterCodingException;

	/**
	 * Convert a string to all lower-case.
	 * 
	 * @param source 	Source string.
	 * 
	 * @return Lower case string based on input.
	 */
	public String toLowerCase(String source);

	/**
	 * Convert a given string to have each word capitalized (start with capital letter).
	 * 
	 * @param source 	Source string.
	 * 
	 * @return Capitalized string based on input.
	 */
	public String toTitleCase(String source);

	/**
	 * Convert a given string to upper case.
	 * 
	 * @param source 	Source string.
	 * 
	 * @return Upper case string based on input.
	 */
	public String toUpperCase(String source);
}
