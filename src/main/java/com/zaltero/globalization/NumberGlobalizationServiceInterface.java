package com.zaltero.globalization;

import com.zaltero.globalization.util.NumberFormatStyle;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * NumberGlobalizationService defines numeric-specific operations that are globalization aware.
 * 
 */
public interface NumberGlobalizationServiceInterface extends LocalizedServiceInterface {

	/** $Revision$ */
	static final String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/**
	 * Format and append the specified number to the output StringBuffer using the default display context.
	 * 
	 * @param formatBuffer Buffer to store formatted output.
	 * @param formatNumber Numeric value to format.
	 */
	public void appendFormat(StringBuffer formatBuffer, double formatNumber);

	/**
	 * Format and append the specified number to the output StringBuffer using the default display context.
	 * 
	 * @param formatBuffer Buffer to store formatted output.
	 * @param formatNumber Numeric value to format.
	 */
	public void appendFormat(StringBuffer formatBuffer, int formatNumber);

	/**
	 * Format and append the specified number to the output StringBuffer using the default display context.
	 * 
	 * @param formatBuffer Buffer to store formatted output.
	 * @param formatNumber Numeric value to format.
	 */
	public void appendFormat(StringBuffer formatBuffer, Number formatNumber);

	/**
	 * Format the specified number using the default display context.
	 * 
	 * @param formatNumber Numeric value to format.
	 * @return Value of the number as the corresponding format string.
	 */
	public String format(double formatNumber);

	/**
	 * Format the specified number using the default display context.
	 * 
	 * @param formatNumber Numeric value to format.
	 * 
	 * @return Value of the number as the corresponding format string.
	 */
	public String format(int formatNumber);

	/**
	 * Format the specified number using the default display context.
	 * 
	 * @param formatNumber Numeric value to format.
	 * 
	 * @return Value of the number as the corresponding format string.
	 */
	public String format(Number formatNumber);

	/**
	 * Format the specified number using the specified format style.
	 * 
	 * @param numberStyle Style to apply for formatting.
	 * @param formatNumber Numeric value to format.
	 * @return Value of the number as the corresponding format string.
	 */
	public String format(NumberFormatStyle numberStyle, Number formatNumber);

	/**
	 * Parse the specified input string according to the given format style.
	 * 
	 * @param numberStyle Style to apply for parsing.
	 * @param parseText Input string to examine.
	 * 
	 * @return number that input string represents.
	 */
	public Number parse(NumberFormatStyle numberStyle, String parseText);

	/**
	 * Determine if the specified input string is a "valid" number with respect to the given format style.
	 * 
	 * @param numberStyle Style to apply for parsing.
	 * @param parseText Input string to parse for a number.
	 * 
	 * @return true if the string can be parsed to a valid number, or false if otherwise.
	 */
	public boolean isValidNumber(NumberFormatStyle numberStyle, String parseText);
	
	/**
	 * Parse the specified input string according to the default format style.
	 * 
	 * @param parseText Input string to parse for a number.
	 * 
	 * @return the number parsed from the input string.
	 */
	public Number parse(String parseText);

	/**
	 * Parse the input string according to the default format style as a BigDecimal.
	 * 
	 * @param parseText Input string to parse for a number.
	 * @return Input string (if numeric) as a BigDecimal.
	 */
	public BigDecimal parseAsBigDecimal(String parseText);

	/**
	 * Parse the specified input string according to the default format style as a BigInteger.
	 * 
	 * @param parseText Input string to parse for a number.
	 * @return Input string (if numeric) as a BigInteger.
	 */
	public BigInteger parseAsBigInteger(String parseText);

	/**
	 * Parse input string according to the default format style as an int.
	 * 
	 * @param parseText Input string to parse for a number.
	 * 
	 * @return Input string (if numeric) as a int value.
	 */
	public int parseAsInteger(String parseText);

	/**
	 * Parse input string according to the default format style as a long.
	 * 
	 * @param parseText Input string to parse for a number.
	 * 
	 * @return Input string (if numeric) as a long.
	 */
	public long parseAsLong(String parseText);
}
