/*
 * Formats and parses numbers through ICU NumberFormat objects from a lazily created
 * IcuServiceHelper, and turns grouping separators off on every format obtained through the three
 * getters. Formatting a BigDecimal fixes the fraction digits to the value's scale so that its
 * precision shows in the output. Parsing first checks the text with a strict format whose parse
 * must consume the whole string, then parses with the format for the operation. ICU BigDecimal
 * results are turned into java.math types, and null, invalid or unparsable text is reported as
 * NumberFormatException.
 */
package com.zaltero.globalization.impl;

import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.NumberGlobalizationService;
import com.zaltero.globalization.util.NullArgumentException;
import com.zaltero.globalization.util.NumberFormatStyle;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IcuNumberGlobalizationService
        extends NumberGlobalizationService
{
    /**
     * Shared by all instances; this class writes only FINER and FINEST messages through it.
     */
    private static final Logger logger = Logger.getLogger(IcuNumberGlobalizationService.class.getName());
    

    public IcuNumberGlobalizationService()
    {

    }


    @Override
    public void appendFormat(StringBuffer buffer, double number)
    {
        // Appends to the caller's buffer; the FieldPosition on field 0 only fills the format
        // signature and is not read afterwards.
        getNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).format(number, buffer, new FieldPosition(0));
    }


    @Override
    public void appendFormat(StringBuffer buffer, int number)
    {
        getNumberFormat(NumberFormatStyle.INTEGER, FormatOperation.FORMAT).format(number, buffer, new FieldPosition(0));
    }


    @Override
    public void appendFormat(StringBuffer buffer, Number number)
    {
        NumberFormat formatter = getNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT);
        // A BigDecimal keeps its own scale, so 2.50 (scale 2) is written with exactly two fraction
        // digits, giving "2.50" instead of the style's default digits.
        if (number instanceof BigDecimal)
        {
            BigDecimal decimal = (BigDecimal) number;
            int scale = decimal.scale();
            formatter.setMinimumFractionDigits(scale);
            formatter.setMaximumFractionDigits(scale);
        }
        // Other Number types use whatever fraction digit settings the format already has.
        formatter.format(number, buffer, new FieldPosition(0));
    }


    @Override
    public String format(double number)
    {
        return getNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.FORMAT).format(number);
    }


    @Override
    public String format(int number)
    {
        return getNumberFormat(NumberFormatStyle.INTEGER, FormatOperation.FORMAT).format(number);
    }


    /* (non-Javadoc)
     * @see com.zaltero.globalization.NumberGlobalizationService#format(java.lang.Number)
     */
    @Override
    public String format(Number number)
    {
        return format(NumberFormatStyle.NUMBER, number);
    }


    /**
     * Takes an explicit style; format(Number) delegates here with NUMBER.
     */
    public String format(NumberFormatStyle style, Number number)
    {
        logger.finest("Formatting Style: " + style);
        NumberFormat formatter = getNumberFormat(style, FormatOperation.FORMAT);
        if (number instanceof BigDecimal)
        {
            logger.finest("Formatting a BigDecimal value");
            BigDecimal decimal = (BigDecimal) number;
            // For NUMBER_ZERO_TRIMMED the scale used below comes from the stripped value, so 1.500
            // becomes 1.5 and yields one fraction digit, while the original number object is the
            // one passed to format.
            decimal = stripTrailingZeroes(style, decimal);
            rescaleFormatterForValue(formatter, style, decimal);
        }
        return formatter.format(number);
    }


    /**
     * Returns the value unchanged for every style except NUMBER_ZERO_TRIMMED. Zero of any scale,
     * such as 0.000, is mapped to BigDecimal.ZERO, so its scale is 0 and no fraction digits are
     * kept.
     */
    private BigDecimal stripTrailingZeroes(NumberFormatStyle style, BigDecimal number)
    {
        logger.finest("Trimming Style: " + style);
        if (style.equals(NumberFormatStyle.NUMBER_ZERO_TRIMMED))
        {
            // The isLoggable guard avoids building the message string when FINEST is off.
            if (logger.isLoggable(Level.FINEST))
            {
                logger.finest("Stripping trailing zeroes from " + number.toString());
            }
            
            if (number.compareTo(BigDecimal.ZERO) == 0)
            {
                return BigDecimal.ZERO;
            }
            return number.stripTrailingZeros();
        }
        logger.finest("Style does not require trim. Returning original value.");
        return number;
    }


    /**
     * Grouping is disabled in each of these getters, so 1234567 is formatted without group
     * separators.
     */
    protected NumberFormat getBigDecimalNumberFormat(NumberFormatStyle style, FormatOperation operation)
    {
        NumberFormat format = getServiceHelper().getBigDecimalNumberFormat(style, operation);
        format.setGroupingUsed(false);
        return format;
    }


    protected NumberFormat getIntegerNumberFormat(NumberFormatStyle style, FormatOperation operation)
    {
        NumberFormat format = getServiceHelper().getIntegerNumberFormat(style, operation);
        format.setGroupingUsed(false);
        return format;
    }


    /**
     * The pattern is logged only at FINER and only for DecimalFormat instances, since only they
     * expose toPattern.
     */
    protected NumberFormat getNumberFormat(NumberFormatStyle style, FormatOperation operation)
    {
        NumberFormat format = getServiceHelper().getNumberFormat(style, operation);
        if (logger.isLoggable(Level.FINER) && format instanceof DecimalFormat)
        {
            DecimalFormat df = (DecimalFormat) format;
            logger.finer("NumberFormat pattern " + df.toPattern());
        }
        format.setGroupingUsed(false);
        return format;
    }


    /**
     * Creates the helper on first use, passing this service, and returns that same instance on
     * every later call.
     */
    protected IcuServiceHelper getServiceHelper()
    {
        if (serviceHelper == null)
        {
            serviceHelper = new IcuServiceHelper(this);
        }
        return serviceHelper;
    }
    private IcuServiceHelper serviceHelper;

    /* (non-Javadoc)
     * @see com.zaltero.globalization.NumberGlobalizationService#parse(com.zaltero.globalization.util.NumberFormatStyle, java.lang.String)
     */
    @Override
    public Number parse(NumberFormatStyle style, String number)
    {
        // The strict validity check inside parse(format, ...) runs before this format parses the
        // text.
        NumberFormat format = getNumberFormat(style, FormatOperation.PARSE);
        Number result = parse(format, style, number);
        
        // Convert the result from the ibm BigDecimal to java BigDecimal
        if (result instanceof com.ibm.icu.math.BigDecimal)
        {
            com.ibm.icu.math.BigDecimal decimal = (com.ibm.icu.math.BigDecimal) result;
            // INTEGER style gives a BigInteger and any other style gives a java.math.BigDecimal;
            // non-ICU results such as Long or Double are returned unchanged.
            if (style == NumberFormatStyle.INTEGER)
            {
                return decimal.toBigInteger();
            }
            return decimal.toBigDecimal();
        }
        return result;
    }


    /**
     * Shared by the public parse methods. Null text fails with a NumberFormatException whose cause
     * is NullArgumentException, text rejected by isValidNumber fails with the text as the message,
     * and a ParseException from the format becomes the cause of a NumberFormatException.
     */
    private Number parse(NumberFormat format, NumberFormatStyle style, String number)
    {
        if (number == null)
        {
            NumberFormatException nfx = new NumberFormatException(number);
            nfx.initCause(new NullArgumentException("number"));
            throw nfx;
        }
        if (!isValidNumber(style, number))
        {
            throw new NumberFormatException(number);
        }
        try
        {
            return format.parse(number);
        }
        catch (ParseException ex)
        {
            // The trace details, including the actual locale of the format, are built only when
            // FINEST is enabled.
            if (logger.isLoggable(Level.FINEST))
            {
                logger.finest("ParseException occurred (style=" + style + ", format=" + format.getLocale(ULocale.ACTUAL_LOCALE) + ", textToParse=" + number + ")");
                LogUtil.traceException(getClass(), ex);
            }
            NumberFormatException nex = new NumberFormatException();
            nex.initCause(ex);
            throw nex;
        }
    }


    /**
     * Uses a separate strict format from the helper together with a ParsePosition, so a partial
     * parse is detected instead of throwing ParseException; validateParseIsComplete throws if any
     * text is left over.
     */
    private Number parseStrict(NumberFormatStyle style, String number)
    {
        NumberFormat format = getServiceHelper().getStrictNumberFormat(style);
        ParsePosition position = new ParsePosition(0);
        Number result = format.parse(number, position);
        validateParseIsComplete(number, position);
        return result;
    }


    @Override
    public Number parse(String number)
    {
        return parse(NumberFormatStyle.NUMBER, number);
    }


    @Override
    public BigDecimal parseAsBigDecimal(String numericString)
    {
        // A BigDecimal-oriented format is requested; if it still yields another Number type, that
        // value's toString form is converted, so a Long 42 becomes BigDecimal 42.
        NumberFormat format = getBigDecimalNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.PARSE);
        Number number = parse(format, NumberFormatStyle.NUMBER, numericString);
        if (number instanceof com.ibm.icu.math.BigDecimal)
        {
            com.ibm.icu.math.BigDecimal decimal = (com.ibm.icu.math.BigDecimal) number;
            return decimal.toBigDecimal();
        }
        return new BigDecimal(number.toString());
    }


    @Override
    public BigInteger parseAsBigInteger(String number)
    {
        // Parses with INTEGER style through the BigDecimal format; an ICU BigDecimal result is
        // converted with toBigInteger.
        NumberFormat format = getBigDecimalNumberFormat(NumberFormatStyle.INTEGER, FormatOperation.PARSE);
        Number result = parse(format, NumberFormatStyle.INTEGER, number);
        if (result instanceof com.ibm.icu.math.BigDecimal)
        {
            com.ibm.icu.math.BigDecimal decimal = (com.ibm.icu.math.BigDecimal) result;
            return decimal.toBigInteger();
        }
        return new BigInteger(result.toString());
    }


    @Override
    public int parseAsInteger(String number)
    {
        // Parses with NUMBER style through the integer format, then narrows the result with
        // Number.intValue.
        NumberFormat format = getIntegerNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.PARSE);
        Number result = parse(format, NumberFormatStyle.NUMBER, number);
        return result.intValue();
    }


    /**
     * Throws NumberFormatException when the entire String was not resolved as a Number.
     *
     */
    private void validateParseIsComplete(String number, ParsePosition position)
    {
        // Both conditions are needed: "12abc" stops at index 2 of 5 and fails, and a set error
        // index fails even when the index reaches the end.
        if ((position.getIndex() != number.length()) || (position.getErrorIndex() != -1))
        {
            throw new NumberFormatException();
        }
    }



    @Override
    public long parseAsLong(String number)
    {
        // Same path as parseAsInteger, but narrows the result with Number.longValue.
        NumberFormat format = getIntegerNumberFormat(NumberFormatStyle.NUMBER, FormatOperation.PARSE);
        Number result = parse(format, NumberFormatStyle.NUMBER, number);
        return result.longValue();
    }


    /**
     * Pins the minimum and maximum fraction digits to the value's scale for every style except
     * SCIENTIFIC and PERCENT, which keep the digits already set on the formatter. For example,
     * 1.234 has scale 3, so all three fraction digits are printed.
     */
    private void rescaleFormatterForValue(NumberFormat formatter, NumberFormatStyle style, BigDecimal value)
    {
        int scale = value.scale();
        
        if (style != NumberFormatStyle.SCIENTIFIC)
        {
            if (style == NumberFormatStyle.PERCENT)
            {
                // The fraction digits are already specified for the formatter. Don't 
                // override with the scale of the value.
            }
            else
            {
                formatter.setMinimumFractionDigits(scale);
                formatter.setMaximumFractionDigits(scale);
            }
        }
    }


    @Override
    public boolean isValidNumber(NumberFormatStyle style, String number)
    {
        try
        {
            // The strict parse decides validity: a null result, or a NumberFormatException from an
            // incomplete parse, means the text is invalid.
            Number parsed = parseStrict(style, number);
            if (parsed == null)
            {
                return false;
            }
            return true;
        } 
        catch (NumberFormatException exception)
        {
            return false;
        }
    }
}
