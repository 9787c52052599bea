package com.zaltero.globalization;

import com.zaltero.globalization.resources.LocalePreferencesSystemService;
import com.zaltero.globalization.util.NormalizationForm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * Provides for language dependent string literal collation and string compare
 * functionality.  Operations performed include the following:
 * <ul>
 * <li> Compare two strings.
 * <li> Sort an array of strings.
 * <li> Check if two strings are equal.
 * <li> Check if one string contains another.
 * <li> Check if one string starts with another.
 * <li> Check if one string ends with another.
 * <li> Determine the starting position of a string within another string.
 * <li> Perform case specific and case insensitive processing.
 * <li> Change the case of the string.
 * <li> Perform Unicode normalization.
 * </ul>
 */
public abstract class TextGlobalizationService extends LocalizedService
	implements TextGlobalizationServiceInterface {
	static final String _classRevision_ = "$Revision$";
	
	/**
	 * Instances should be obtained through the GlobalizationServiceProvider.
	 * 
	 * @see com.zaltero.globalization.GlobalizationServiceProvider
	 */
	protected TextGlobalizationService() {
		super();
	}

	public abstract boolean areEqual(String stringOne, String stringTwo);

	public abstract boolean areEqualIgnoreCase(String stringOne, String stringTwo);

	public abstract int compare(String stringOne, String stringTwo);

	public abstract int compareIgnoreCase(String stringOne, String stringTwo);

	public abstract String concatenate(String stringOne, String stringTwo, NormalizationForm form);

	public abstract boolean contains(String outerString, String innerString);

	/**
	 * Reverses a Latin-1 reading of UTF-8 bytes. ISO-8859-1 maps each char below U+0100 to exactly
	 * one byte, so the original bytes come back unchanged and are decoded again as UTF-8. For
	 * example, "Ã©" becomes the bytes C3 A9, which read as "é". A null parameter returns null.
	 */
	public String decodeParameter(String parameter) {
		if (parameter == null) {
			return null;
		}
		try {
			// Convert the parameter back into bytes
			// in the ISO-8859-1 character set.
			byte[] parameterBytes = parameter.getBytes("ISO-8859-1");
			// Convert decoded bytes into a JAVA UTF-16 String.
			return new String(parameterBytes, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Both charsets must exist in every Java runtime, so this is not expected to happen.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Percent-encodes as UTF-8 in form style, so a space becomes "+". A null parameter throws
	 * NullPointerException from URLEncoder; decodeParameter instead returns null.
	 */
	public String encodeParameter(String parameter) {
		try {
			return URLEncoder.encode(parameter, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

    public abstract boolean endsWith(String entireString, String matchingString);

    public abstract boolean endsWithIgnoreCase(String entireString, String matchingString);

    /**
     * Returns text-based data in the default encoding for the destination environment 
     * converted into a JAVA UTF-16 String.
     * 
     * @param charsetBytes the byte-encoded input data to be converted
     * 
     * @return a String consisting of UTF-16 characters
     */
    public String fromCharset(byte[] charsetBytes) throws CharacterCodingException  {    	    	
    	// The charset name is looked up from the locale preferences on every call. An unknown or
    	// illegal name fails with an unchecked exception from Charset.forName.
    	Charset cs = Charset.forName(getCharsetName());       	      
        // A new decoder reports malformed or unmappable bytes, so bad input raises
        // CharacterCodingException rather than being replaced.
        CharsetDecoder coder = cs.newDecoder();
        CharBuffer charbuf = coder.decode(ByteBuffer.wrap(charsetBytes));              	          
        return charbuf.toString();
    }

	public String getCharsetName() {
		return LocalePreferencesSystemService.getInstance(getLocaleContext()).getCharsetName();
	}

	public abstract int indexOf(String outerString, String innerString);

	public abstract boolean isNormalized(String normalizedString, NormalizationForm form);

	public abstract int lastIndexOf(String outerString, String innerString);

	public abstract String normalize(String unnormalizedString, NormalizationForm form);

	/**
	 * The one-argument form always normalizes to NFC.
	 */
	public String normalize(String unnormalizedString) {
		return normalize(unnormalizedString, NormalizationForm.NFC);
	}

	public abstract String[] sort(String[] array);

	public abstract boolean startsWith(String entireString, String matchingString);

	public abstract boolean startsWithIgnoreCase(String entireString, String matchingString);

	/**
	 * The end defaults to the full length. A null string throws NullPointerException here, before
	 * the three-argument form runs.
	 */
	public String substring(String entireString, int startPosition) throws IndexOutOfBoundsException {
		return substring(entireString, startPosition, entireString.length());
	}

	public abstract String substring(String entireString, int startPosition, int endPosition)
		throws IndexOutOfBoundsException;
	
	/**
	 * Same default end as substring, but it delegates to the character-based three-argument form.
	 */
	public String substringCharacters(String entireString, int startPosition)
	throws IndexOutOfBoundsException {
		return substringCharacters(entireString, startPosition, entireString.length());
	}

	public abstract String substringCharacters(String entireString, int startPosition, int endPosition)
		throws IndexOutOfBoundsException;

    /**
     * Returns a String consisting of UTF-16 characters converted to a byte-encoded String 
     * in the default encoding for the destination environment.
     * 
     * @param languageString input String containing UTF-16 characters to be converted.
     * 
     * @return a byte[] array containing the byte-encoded data.
     */
    public byte[] toCharset(String languageString) throws CharacterCodingException {
    	
        // The charset is resolved the same way as in fromCharset, so both directions use the same
        // encoding.
        Charset charset = Charset.forName(getCharsetName());
        
        // A new encoder reports characters the charset cannot represent, so
        // CharacterCodingException is raised instead of a replacement byte being written.
        CharsetEncoder encoder = charset.newEncoder();
        
        // Encode the input String of UTF-16 characters in 
        // the default character set for the environment.
    
        ByteBuffer buffer = encoder.encode(CharBuffer.wrap(languageString));
        // The returned buffer starts at position 0 with its limit at the encoded length. Its
        // backing array may be larger, so only limit() bytes are copied.
        byte[] results = new byte[buffer.limit()];
        buffer.get(results);
        
        return results;
    }

	public abstract String toLowerCase(String unformattedString);

	public abstract String toTitleCase(String unformattedString);

	public abstract String toUpperCase(String unformattedString);
}
