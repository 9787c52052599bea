/*
 * Tests the number service of a de_DE user: formatting in each style, keeping or trimming
 * BigDecimal scale, parsing into each numeric type, and which inputs count as valid. One test
 * builds its own helper to show that the formats it hands out are not shared between callers.
 * Expected text uses the German comma as decimal separator, no grouping, and a non-breaking space
 * before the currency and percent signs.
 */
package com.zaltero.globalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaltero.globalization.impl.FormatOperation;
import com.zaltero.globalization.impl.IcuServiceHelper;
import com.zaltero.globalization.util.NumberFormatStyle;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Before;
import org.junit.Test;

public class NumberServiceTest extends GlobalizationTestSupport {

	private NumberGlobalizationServiceInterface number;

	@Before
	public void setUp() {
		user("de_DE", "Europe/Berlin");
		number = number();
	}

	@Test
	public void formatsNumbersInTheUserLocale() {
		// The default format rounds to three fraction digits: 1234.5678 becomes 1234,568.
		assertEquals("1234,568", number.format(1234.5678));
		assertEquals("-3", number.format(-3));
		assertEquals("7", number.format(Integer.valueOf(7)));
		// Each append adds to the buffer with no separator, so "=" then 1,5 then 3 then 2,50 reads
		// "=1,532,50"; the BigDecimal keeps its two-digit scale.
		StringBuffer buffer = new StringBuffer("=");
		number.appendFormat(buffer, 1.5);
		number.appendFormat(buffer, 3);
		number.appendFormat(buffer, new BigDecimal("2.50"));
		assertEquals("=1,532,50", buffer.toString());
	}

	@Test
	public void formatsEachStyle() {
		assertEquals("1234,5", number.format(NumberFormatStyle.NUMBER, 1234.5));
		assertEquals("1234,50\u00a0€", number.format(NumberFormatStyle.CURRENCY, 1234.5));
		assertEquals("50\u00a0%", number.format(NumberFormatStyle.PERCENT, 0.5));
		assertEquals("1,2345E3", number.format(NumberFormatStyle.SCIENTIFIC, 1234.5));
		// INTEGER drops the fraction: 1234.4 gives 1234.
		assertEquals("1234", number.format(NumberFormatStyle.INTEGER, 1234.4));
		assertEquals("1234,5", number.format(NumberFormatStyle.NUMBER_ZERO_TRIMMED, 1234.5));
	}

	@Test
	public void bigDecimalKeepsItsScaleUnlessZeroTrimmed() {
		// A BigDecimal keeps its trailing zeros unless NUMBER_ZERO_TRIMMED is used; trimming
		// 100.00 must give 100, not an exponent form, and 0.000 gives 0.
		assertEquals("1234,500", number.format(new BigDecimal("1234.500")));
		assertEquals("0,0001", number.format(new BigDecimal("0.0001")));
		assertEquals("1234,500\u00a0€", number.format(NumberFormatStyle.CURRENCY, new BigDecimal("1234.500")));
		assertEquals("1234,5", number.format(NumberFormatStyle.NUMBER_ZERO_TRIMMED, new BigDecimal("1234.500")));
		assertEquals("100", number.format(NumberFormatStyle.NUMBER_ZERO_TRIMMED, new BigDecimal("100.00")));
		assertEquals("0", number.format(NumberFormatStyle.NUMBER_ZERO_TRIMMED, new BigDecimal("0.000")));
		// 0.125 is 12.5 percent; with no fraction digits it rounds to 12, as half-even rounding
		// does.
		assertEquals("12\u00a0%", number.format(NumberFormatStyle.PERCENT, new BigDecimal("0.125")));
	}

	@Test
	public void cachedFormatsAreNotChangedThroughTheFirstCaller() {
		// A fresh helper over the user context; each getter is called twice, so the test can see
		// whether the first caller's change to the fraction digits leaks into the second format.
		IcuServiceHelper helper = new IcuServiceHelper(GlobalizationService.getProvider().getUserLocaleContext());
		helper.getStrictNumberFormat(NumberFormatStyle.NUMBER).setMaximumFractionDigits(0);
		helper.getBigDecimalNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).setMaximumFractionDigits(0);
		helper.getIntegerNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).setMaximumFractionDigits(0);
		assertEquals("1,5", helper.getStrictNumberFormat(NumberFormatStyle.NUMBER).format(1.5));
		assertEquals("1,5", helper.getBigDecimalNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).format(1.5));
		assertEquals("1,5", helper.getIntegerNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).format(1.5));
	}

	@Test
	public void parsesNumbersInTheUserLocale() {
		// Parsing follows the locale, with the comma as decimal separator.
		assertEquals(1234.5, number.parse("1234,5").doubleValue(), 0);
		// Values beyond long range survive parsing without loss as BigDecimal and BigInteger.
		assertEquals(0, new BigDecimal("12345678901234567890.125").compareTo(number.parseAsBigDecimal("12345678901234567890,125")));
		assertEquals(new BigInteger("123456789012345678901"), number.parseAsBigInteger("123456789012345678901"));
		// The fraction is dropped, not rounded: 12,7 gives 12.
		assertEquals(12, number.parseAsInteger("12,7"));
		assertEquals(12345678901L, number.parseAsLong("12345678901"));
	}

	@Test
	public void parsesEachStyle() {
		assertEquals(0.5, number.parse(NumberFormatStyle.PERCENT, "50\u00a0%").doubleValue(), 0);
		assertEquals(1.5, number.parse(NumberFormatStyle.CURRENCY, "1,50\u00a0€").doubleValue(), 0);
		assertEquals(1500, number.parse(NumberFormatStyle.SCIENTIFIC, "1,5E3").intValue());
		assertEquals(15, number.parse(NumberFormatStyle.INTEGER, "15").intValue());
	}

	@Test
	public void onlyWholeNumbersOfTheLocaleAreValid() {
		// A dot is not accepted as decimal point here, and trailing letters make the text invalid.
		assertTrue(number.isValidNumber(NumberFormatStyle.NUMBER, "1,5"));
		assertFalse(number.isValidNumber(NumberFormatStyle.NUMBER, "1.5"));
		assertFalse(number.isValidNumber(NumberFormatStyle.NUMBER, "12x"));
		// Grouped input, letters, empty text and null all throw NumberFormatException rather than
		// giving a partial value.
		String[] notNumbers = { "abc", "12x", "1.234,5", "", null };
		for (String text : notNumbers) {
			try {
				number.parse(text);
				fail(text);
			} catch (NumberFormatException expected) {
			}
		}
		try {
			number.parseAsInteger("x");
			fail();
		} catch (NumberFormatException expected) {
		}
	}
}
