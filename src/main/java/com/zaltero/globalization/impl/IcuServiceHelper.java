package com.zaltero.globalization.impl;

import com.ibm.icu.text.BreakIterator;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.DisplayContext;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.RuleBasedCollator;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.text.StringSearch;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.LocaleContextInterface;
import com.zaltero.globalization.LocaleDefaults;
import com.zaltero.globalization.LocalizedService;
import com.zaltero.globalization.LocalizedServiceInterface;
import com.zaltero.globalization.resources.ErrorMessageSystemService;
import com.zaltero.globalization.resources.LocalePreferencesSystemService;
import com.zaltero.globalization.util.BreakIteratorType;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.LocaleContextType;
import com.zaltero.globalization.util.LocaleDisplay;
import com.zaltero.globalization.util.LocaleDisplayInterface;
import com.zaltero.globalization.util.NullArgumentException;
import com.zaltero.globalization.util.NumberFormatStyle;
import com.zaltero.globalization.util.TimeFormatStyle;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Convenience class used to reduce duplicated logic across all Globalization
 * services.
 * 
 */

public class IcuServiceHelper extends LocalizedService
{
  /**
   * System defined class revision number.
   */
  static final String _classRevision_ =
                                  "$Revision$";

  private static final Logger logger = Logger.getLogger(IcuServiceHelper.class.getName());


  /*
   * Cache of ULocale objects to use for performance
   */
  private static Map<String, ULocale> localeCache = new ConcurrentHashMap<String, ULocale>();

  /*
   * Cached resolved locale
   */
  private ULocale resolvedLocale = null;

  /*
   * Cached first day of week
   */
  private DayOfWeek firstDayOfWeek = null;

  /**
   * Construct a new Globalization Service Helper instance with the specified
   * locale context.
   * 
   * @param context
   */
  public IcuServiceHelper(LocaleContextInterface context)
  {
    setLocaleContext(context);
  }

  /**
   * Construct a new Globalization Service Helper instance using the locale
   * context from the specified instance.
   * 
   * @param service
   * 
   * @throws NullArgumentException if
   *           service is null.
   * @throws NullPointerException if
   *           service returns null for getLocaleContext().
   */
  public IcuServiceHelper(LocalizedServiceInterface service)
  {
    if( service == null ) {
      throw new NullArgumentException("service");
    }

    LocaleContextInterface context = service.getLocaleContext();

    // A service without a locale context is refused here rather than failing later at first use.
    if( context == null ) {
      throw new NullPointerException("context");
    }

    setLocaleContext(context);
  }

  /**
   * Converts a ULocale into a LocaleDisplay
   * object that contains locale names that are translated to the desired
   * displayLocale.
   * 
   * @param sourceLocale
   * @param displayLocale
   * 
   * @throws NullArgumentException if sourceLocale or displayLocale are null.
   */
  public LocaleDisplayInterface convertToLocaleDisplay(ULocale sourceLocale, ULocale displayLocale)
  {
    if( sourceLocale == null ) {
      throw new NullArgumentException("sourceLocale");
    }

    if( displayLocale == null ) {
      throw new NullArgumentException("displayLocale");
    }

    // The identifier is the ICU name, such as "fr_CA". The names are translated into
    // displayLocale, such as "French (Canada)" in English.
    LocaleDisplay localeDisplay = new LocaleDisplay(sourceLocale.getName());

    localeDisplay.setDisplayCountry(sourceLocale.getDisplayCountry(displayLocale));
    localeDisplay.setDisplayLanguage(sourceLocale.getDisplayLanguage(displayLocale));
    localeDisplay.setDisplayName(sourceLocale.getDisplayName(displayLocale));
    localeDisplay.setDisplayVariant(sourceLocale.getDisplayVariant(displayLocale));

    return localeDisplay;
  }

  /**
   * Returns an number format instance for formatting and parsing the specified
   * number format type. If a configured format pattern exists for the style it
   * is used, otherwise the locale's default formatter is returned.
   * 
   * @param style requested number style
   * @param operation format or parse use
   * @return NumberFormat instance formatter.
   * @throws NullArgumentException if style is a null.
   */
  private NumberFormat convertToNumberFormat(NumberFormatStyle style, FormatOperation operation)
  {
    logger.entering("IcuServiceHelper", "convertToNumberFormat");

    if( style == null ) {
      throw new NullArgumentException("style");
    }

    ULocale locale = getUnicodeLocale();

    // Retrieve any locale format specified by the system
    LocalePreferencesSystemService localePreferences = LocalePreferencesSystemService.getInstance(getLocaleContext());
    String configuredStyle = localePreferences.getNumberFormat(style);

    // Use the configured format pattern when one exists
    if( configuredStyle != null ) {
      // The message is written at FINE but guarded by a FINER check, so it is logged only when
      // FINER is enabled.
      if( logger.isLoggable(Level.FINER) ) {
        logger.fine("Overriding format (Locale=" + locale.getName() + ", Style=" + style + "): " + configuredStyle);
      }

      // A configured pattern is built without the context locale, so its symbols are not the
      // locale's. getNumberFormat and getStrictNumberFormat replace them with
      // getDecimalFormatSymbols().
      return new DecimalFormat(configuredStyle);
    }
    else {
      if( logger.isLoggable(Level.FINER) ) {
        logger.finer("Using default formatter for style " + style);
      }
      NumberFormat nf = null;
      switch( style ) {
        case NUMBER:
          /**
           * Generic number formatting using default rules for grouping,
           * decimals, etc.
           * Zero is not trimmed
           */

          nf = NumberFormat.getNumberInstance(locale);

          break;
        case NUMBER_ZERO_TRIMMED:
          /**
           * Generic number formatting using default rules for grouping,
           * decimals, etc.
           */

          nf = NumberFormat.getNumberInstance(locale);

          break;
        case CURRENCY:
          /*
           * Returns formatter instance for specified locale using the locale
           * specific currency type.
           */

          nf = NumberFormat.getCurrencyInstance(locale);

          break;
        case INTEGER:
          /*
           * Returns a formatter instance for formatting & parsing of integer values.
           * No decimals are retained so numbers may be truncated if the user was not
           * aware and provides values with decimal characters.
           */

          if( operation == FormatOperation.PARSE ) {
            /**
             * Generic number formatting using default rules for grouping,
             * decimals, etc.
             */

            nf = NumberFormat.getNumberInstance(locale);
          }

          if( operation == FormatOperation.FORMAT ) {
            nf = NumberFormat.getIntegerInstance(locale);
          }

          break;
        case PERCENT:
          /*
           * Formatted values add the "%" character to the end and rounds to the
           * next integer when being formatted.
           */

          nf = NumberFormat.getPercentInstance(locale);

          break;

        case SCIENTIFIC:
          /*
           * Formatted values display the mantissa followed by "E" character
           * followed by the exponent. For example, 1.23456E3 or 1.23456E-1.
           */

          nf = NumberFormat.getScientificInstance(locale);

          break;

        default:
      }

      // nf is still null for a style not listed above, or for INTEGER with a null operation. Both
      // get the general number formatter.
      if( nf == null ) {
        nf = NumberFormat.getNumberInstance(locale);
      }

      return nf;
    }
  }

  /**
   * Returns a number format instance for formatting and parsing the specified
   * number format type. The number format uses the decimal format symbols.
   * <p>
   * Grouping is disabled for the returned format.
   * <p>
   * This method is primarily used by implementation classes to ensure consistent
   * handling of these values.
   * 
   * @param style
   * @return NumberFormat instance for numbers.
   * @throws NullArgumentException if style is a null.
   */
  public NumberFormat getStrictNumberFormat(NumberFormatStyle style)
  {
    if( style == null ) {
      throw new NullArgumentException("style");
    }

    String propertyKey = "getStrictNumberFormat:" + style.toString();
    NumberFormat format = (NumberFormat) getLocaleContext().getContextProperty(propertyKey);

    if( format != null ) {
      // The cached instance stays in the context. Callers get a clone, so changes they make never
      // reach the shared copy.
      return format.clone();
    }

    format = convertToStrictNumberFormat(style);

    // Grouping is disabled, so 1234567.5 formats as "1234567.5" rather than "1,234,567.5" in
    // en_US. Parsing is then not confused by group separators.
    format.setGroupingUsed(false);

    if( format instanceof DecimalFormat ) {
      DecimalFormat decimalFormat = (DecimalFormat) format;

      decimalFormat.setDecimalFormatSymbols(getDecimalFormatSymbols());
    }

    // Cached per context under a key for each style. Later calls skip format creation and symbol
    // lookup.
    getLocaleContext().putContextProperty(propertyKey, format);

    return format.clone();
  }

  private NumberFormat convertToStrictNumberFormat(NumberFormatStyle style)
  {
    if( style == null ) {
      throw new NullArgumentException("style");
    }

    ULocale locale = getUnicodeLocale();

    // Retrieve any locale format specified by the system
    LocalePreferencesSystemService localePreferences = LocalePreferencesSystemService.getInstance(getLocaleContext());
    String configuredStyle = localePreferences.getNumberFormat(style);

    // Use the configured format pattern when one exists
    if( configuredStyle != null ) {
      return new DecimalFormat(configuredStyle);
    }
    else {
      NumberFormat nf = null;
      switch( style ) {
        case NUMBER:
          /**
           * Generic number formatting using default rules for grouping,
           * decimals, etc.
           * Zero is not trimmed
           */

          nf = NumberFormat.getNumberInstance(locale);

          break;
        case NUMBER_ZERO_TRIMMED:
          /**
           * Generic number formatting using default rules for grouping,
           * decimals, etc.
           */

          nf = NumberFormat.getNumberInstance(locale);

          break;
        case CURRENCY:
          /*
           * Returns formatter instance for specified locale using the locale
           * specific currency type.
           */

          nf = NumberFormat.getCurrencyInstance(locale);

          break;
        case INTEGER:
          /*
           * Returns a formatter instance for formatting & parsing of integer values.
           * No decimals are retained so numbers may be truncated if the user was not
           * aware and provides values with decimal characters.
           */

          nf = NumberFormat.getIntegerInstance(locale);

          break;
        case PERCENT:
          /*
           * Formatted values add the "%" character to the end and rounds to the
           * next integer when being formatted.
           */

          nf = NumberFormat.getPercentInstance(locale);

          break;
        case SCIENTIFIC:
          /*
           * Formatted values display the mantissa followed by "E" character
           * followed by the exponent. For example, 1.23456E3 or 1.23456E-1.
           */

          nf = NumberFormat.getScientificInstance(locale);

          break;

        default:
      }

      if( nf == null ) {
        nf = NumberFormat.getNumberInstance(locale);
      }

      return nf;
    }

  }

  /**
   * Create an ISO formatter.
   *
   * @param dateStyle
   * @param timeStyle
   * @return DateFormat with iso pattern formatting.
   */
  private DateFormat createIsoDateFormat(DateFormatStyle dateStyle, TimeFormatStyle timeStyle)
  {
    // Returns null for non-ISO styles. Mixed ISO and non-ISO styles throw inside useIsoFormat.
    if( !useIsoFormat(dateStyle, timeStyle) ) {
      return null;
    }

    StringBuffer isoPattern = new StringBuffer();

    appendDatePattern(dateStyle, isoPattern);

    // The space is added only when both a date and a time part are present. For example, ISO with
    // ISO_MEDIUM gives "yyyy'-'MM'-'dd HH':'mm':'ss".
    if( !timeStyle.equals(TimeFormatStyle.NONE) && !dateStyle.equals(DateFormatStyle.NONE) ) {
      isoPattern.append(" ");
    }

    appendTimePattern(timeStyle, isoPattern);

    return new IsoDateFormat(getCalendar(), isoPattern.toString());
  }

  protected StringSearch getStringSearch(String pattern, String target, int strength)
  {
    StringSearch search = new StringSearch(pattern, new StringCharacterIterator(target), getUnicodeLocale());

    Collator collator = getCollator();

    if( collator instanceof RuleBasedCollator ) {
      // The context collator, including any configured tailoring, is used only when it is
      // rule-based. Otherwise the search keeps the collator it built for the locale.
      search.setCollator((RuleBasedCollator) collator);
    }

    // This sets the strength on the collator the search now holds, so matching follows the
    // requested strength. For example, at PRIMARY, "a" matches "Á".
    search.getCollator().setStrength(strength);

    // The search is reset after the collator change so matching restarts from the start of the
    // target.
    search.reset();

    // Overlapping matches are reported. For example, "aa" in "aaa" is found at index 0 and at
    // index 1.
    search.setOverlapping(true);

    // Matches must begin and end on character (grapheme) boundaries, so a match never splits a
    // base letter from its combining mark.
    search.setBreakIterator(getBreakIterator(BreakIteratorType.CHARACTER));

    return search;
  }

  /**
   * Method put the date portion into ISO format based on the given
   * DateFormatStyle.
   *
   * @param dateStyle
   * @param isoPattern
   */
  private void appendDatePattern(DateFormatStyle dateStyle, StringBuffer isoPattern)
  {
    switch( dateStyle ) {
      case ISO:
        isoPattern.append("yyyy'-'MM'-'dd");
        break;
      case ISO_COMBINED:
        isoPattern.append("yyyyMMdd");
        break;
      default:
    }
  }

  /**
   * Method put the time portion into ISO format based on the given
   * TimeFormatStyle.
   *
   * @param timeStyle
   * @param isoPattern
   */
  private void appendTimePattern(TimeFormatStyle timeStyle, StringBuffer isoPattern)
  {
    switch( timeStyle ) {
      case ISO_FULL:
        isoPattern.append("HH':'mm':'ss");
        // The fraction separator follows the context's decimal separator. With ',' configured,
        // ISO_LONG gives "HH':'mm':'ss,SSS".
        isoPattern.append(getDecimalSeparator());
        isoPattern.append("SSSZZ");
        break;
      case ISO_LONG:
        isoPattern.append("HH':'mm':'ss");
        isoPattern.append(getDecimalSeparator());
        isoPattern.append("SSS");
        break;
      case ISO_MEDIUM:
        isoPattern.append("HH':'mm':'ss");
        break;
      case ISO_SHORT:
        isoPattern.append("HH':'mm");
        break;
      default:
    }

  }

  public LocaleDisplayInterface createLocaleDisplay(String localeId)
  {
    if( localeId == null ) {
      throw new NullArgumentException("localeId");
    }

    ULocale locale = ULocale.createCanonical(localeId);
    LocaleDisplayInterface displayName;
    LocaleContextInterface context = getLocaleContext();

    // An invariant context shows each locale in its own language; any other context shows it in
    // the context locale.
    if (context.getLocaleContextType() == LocaleContextType.INVARIANT) {
      displayName = convertToLocaleDisplay(locale, locale);
    }
    else {
      displayName = convertToLocaleDisplay(locale, getUnicodeLocale());
    }

    return displayName;
  }

  /**
   * Returns a big decimal number format instance for formatting and parsing the specified
   * number format type. The number format uses the decimal format symbols.
   * <p>
   * Grouping is disabled for the returned format.
   * <p>
   * This method is primarily used by implementation classes to ensure consistent
   * handling of these values.
   * 
   * @param style
   * @param operation
   * @return NumberFormat instance for numbers.
   * @throws NullArgumentException if style is a null.
   */
  public NumberFormat getBigDecimalNumberFormat(NumberFormatStyle style, FormatOperation operation) 
  {
    if( style == null ) {
      throw new NullArgumentException("style");
    }

    // The key includes the operation, so format and parse variants are cached apart. A null
    // operation gets an empty suffix.
    String propertyKey = "getBigDecimalNumberFormat:" + style.toString() + ":" + (operation == null ? "" : operation.toString());

    NumberFormat nf = (NumberFormat) getLocaleContext().getContextProperty(propertyKey);

    if( nf != null ) {
      return nf.clone();
    }

    NumberFormat format = getNumberFormat(style, operation);

    if( format instanceof DecimalFormat ) {
      ((DecimalFormat) format).setParseBigDecimal(true);
    }

    getLocaleContext().putContextProperty(propertyKey, format);

    return format.clone();
  }

  /**
   * Returns the decimal format symbols for retrieving character values for
   * parsing and formatting.
   * <p>
   * 
   * @return DecimalFormatSymbols used to parse and convert
   *         string values formatted for the specified request locale.
   */
  public DecimalFormatSymbols getDecimalFormatSymbols()
  {
    String propertyKey = "getDecimalFormatSymbols";

    DecimalFormatSymbols dfs = (DecimalFormatSymbols) getLocaleContext().getContextProperty(propertyKey);

    if( dfs != null ) {
      // The cached instance is returned itself, not a copy, and is shared by every helper on this
      // context. Callers must not modify it.
      return dfs;
    }

    DecimalFormatSymbols symbols = new DecimalFormatSymbols(getUnicodeLocale());

    /*
     * Retrieve any number format details specified in the locale.
     */
    LocalePreferencesSystemService localePreferences = LocalePreferencesSystemService.getInstance(getLocaleContext());

    Character separator = localePreferences.getDecimalSeparator();

    if( separator != null ) {
      // A configured separator replaces the locale's. ISO time patterns and every grouped-off
      // formatter built here pick it up.
      symbols.setDecimalSeparator(separator);
    }

    getLocaleContext().putContextProperty(propertyKey, symbols);

    return symbols;
  }

  /**
   * Gets decimal separator character.
   *
   * @return Character separator or the default if the locale does
   *         not specify.
   */
  public char getDecimalSeparator()
  {
    return getDecimalFormatSymbols().getDecimalSeparator();
  }

  /**
   * Creates a break iterator instance for the specified type using the ICU
   * locale specific definitions.
   * 
   * @param type requested iterator type.
   * @return BreakIterator for iterating over the content of target
   *         value provided.
   * @throws NullArgumentException if type is a null.
   */
  protected BreakIterator getBreakIterator(BreakIteratorType type)
  {
    if( type == null ) {
      throw new NullArgumentException("type");
    }

    return resolveBreakIterator(type);
  }

  /**
   * Creates a cleared calendar instance using the specified context locale.
   * <p>
   * 
   * @return Calendar instance locale specific value.
   */
  public Calendar getCalendar()
  {
    TimeZone timezone = getTimeZone();

    Calendar calendar = Calendar.getInstance(timezone, getUnicodeLocale());

    // The week settings are applied before clear(), which resets field values but not the
    // first-day or minimal-days settings.
    setFirstDayOfWeek(calendar);

    // Clearing leaves every field unset, so callers set their own date. Use getNowCalendar for the
    // current time.
    calendar.clear();

    return calendar;
  }

  private void setFirstDayOfWeek(Calendar calendar)
  {
    // Calendar day constants are 1-based (SUNDAY = 1) and DayOfWeek numbers are 0-based. So
    // Calendar.MONDAY (2) compares as day number 1.
    int dayOfWeek = calendar.getFirstDayOfWeek() - 1;
    String propertyKey = "firstDayOfWeek";

    DayOfWeek dayOfWeekPreference = (DayOfWeek) getLocaleContext().getContextProperty(propertyKey);

    if( dayOfWeekPreference == null ) {
      // Retrieve any locale format specified by the system
      LocalePreferencesSystemService preferences = LocalePreferencesSystemService.getInstance(getLocaleContext());

      dayOfWeekPreference = preferences.getFirstDayOfWeek();

      getLocaleContext().putContextProperty(propertyKey, dayOfWeekPreference);
    }

    propertyKey = "minimumDaysInWeek";

    Integer daysInWeek = (Integer) getLocaleContext().getContextProperty(propertyKey);

    if( daysInWeek == null ) {
      // Retrieve any locale format specified by the system
      LocalePreferencesSystemService preferences = LocalePreferencesSystemService.getInstance(getLocaleContext());

      daysInWeek = preferences.getMinimumDaysInWeek();

      getLocaleContext().putContextProperty(propertyKey, daysInWeek);
    }

    if( dayOfWeekPreference != null ) {
      int dayNumber = dayOfWeekPreference.getDayNumber();

      if( dayNumber != dayOfWeek ) {
        // The 1 is added back to turn the 0-based preference into a Calendar constant. For
        // example, day number 1 sets Calendar.MONDAY (2).
        calendar.setFirstDayOfWeek(dayNumber + 1);
      }
    }

    // -1 means no minimum is configured, so the locale's own minimal-days rule is kept.
    if( daysInWeek != null && daysInWeek != -1 ) {
      calendar.setMinimalDaysInFirstWeek(daysInWeek);
    }
  }

  /**
   * Creates a calendar instance set to the current time using the context
   * timezone.
   * <p>
   *
   * @return Calendar instance.
   */
  public Calendar getNowCalendar()
  {
    TimeZone timezone = getTimeZone();

    Calendar calendar = Calendar.getInstance(timezone, getUnicodeLocale());

    setFirstDayOfWeek(calendar);

    return calendar;
  }

  /**
   * Return the Collator supported by the runtime library for the specified
   * locale identifier.
   * <p>
   * 
   * @return Collator used for collating strings based on locale rules.
   */
  protected Collator getCollator()
  {
    Collator instance = Collator.getInstance(getUnicodeLocale());

    /*
     * Retrieve any locale format specified by the system
     */

    LocalePreferencesSystemService localePreferences = LocalePreferencesSystemService.getInstance(getLocaleContext());

    ULocale unicodeLocale = getUnicodeLocale();

    // A collation keyword, such as "de@collation=phonebook", selects the configured type and rule
    // for that keyword.
    if( unicodeLocale.getKeywordValue("collation") != null && instance instanceof RuleBasedCollator ) {
      String collationKey = unicodeLocale.getKeywordValue("collation");

      String collationType = localePreferences.getLocaleExtensionValue("collation", collationKey, "type");

      String collationRule = localePreferences.getLocaleExtensionValue("collation", collationKey, "rule");

      if( collationRule != null ) {
        try {
          // "append" adds the configured rules after the locale's rules. "replace" uses only the
          // configured rules. Any other type leaves the locale collator unchanged.
          if( "append".equals(collationType) ) {
            /*
             * Append the existing collation rules with the system specified
             * rules.
             */
            instance = new RuleBasedCollator(((RuleBasedCollator) instance).getRules() + collationRule);
          }
          else if( "replace".equals(collationType) ) {
            /*
             * Replace any existing collation rules.
             */

            instance = new RuleBasedCollator(collationRule);
          }
        }
        catch( RuntimeException exception ) {
          // Unchecked exceptions pass through unchanged; only checked ones are wrapped below.
          throw exception;
        }
        catch( Exception exception ) {
          throw new RuntimeException(exception);
        }
      }
    }

    return instance;

  }

  public DateFormat getDateFormat(DateFormatStyle dateStyle, TimeFormatStyle timeStyle, FormatOperation formatUse)
  {
    validateDateFormatRequest(dateStyle, timeStyle, formatUse);
    // The key holds all three inputs, which validateDateFormatRequest has already checked for
    // null.
    String propertyKey = "getDateFormat:" + dateStyle.toString() + ":" + timeStyle.toString() + ":" + formatUse.toString();

    DateFormat dateFormat = (DateFormat) getLocaleContext().getContextProperty(propertyKey);

    if( dateFormat == null ) {
      if( !useIsoFormat(dateStyle, timeStyle) ) {
        dateFormat = createNonIsoDateFormat(dateStyle, timeStyle, formatUse);
      }
      else {
        dateFormat = createIsoDateFormat(dateStyle, timeStyle);
      }
    }

    // The context time zone is set on each call, so the returned formatter always uses it.
    dateFormat.setTimeZone(getTimeZone());

    return dateFormat;
  }

  private void validateDateFormatRequest(DateFormatStyle dateStyle, TimeFormatStyle timeStyle, FormatOperation formatUse)
  {
    if( dateStyle == null ) {
      throw new NullArgumentException("dateStyle");
    }

    if( timeStyle == null ) {
      throw new NullArgumentException("timeStyle");
    }

    if( formatUse == null ) {
      throw new NullArgumentException("formatUse");
    }

    // Rejected combinations are: both parts NONE; YEAR or MONTH_YEAR with a time part; and parsing
    // with YEAR or MONTH_YEAR.
    if( (dateStyle.equals(DateFormatStyle.NONE) && timeStyle.equals(TimeFormatStyle.NONE)) || (dateStyle.equals(DateFormatStyle.MONTH_YEAR) && !timeStyle.equals(TimeFormatStyle.NONE))
        || (dateStyle.equals(DateFormatStyle.YEAR) && !timeStyle.equals(TimeFormatStyle.NONE)) || (formatUse == FormatOperation.PARSE && dateStyle.equals(DateFormatStyle.YEAR))
        || (formatUse == FormatOperation.PARSE && dateStyle.equals(DateFormatStyle.MONTH_YEAR)) ) {
      if( logger.isLoggable(Level.FINEST) ) {
        logger.finest("Invalid date/time format combination requested " +
                        "(dateStyle=" + dateStyle +
                        ", timeStyle=" + timeStyle +
                        ", locale=" + getUnicodeLocale().getName() +
                        ", formatUse=" + formatUse + ")");
      }

      ErrorMessageSystemService errorMessages = ErrorMessageSystemService.getInstance(getLocaleContext());
      throw new IllegalArgumentException(errorMessages.invalidDateFormat(dateStyle, timeStyle));
    }
  }

  private DateFormat createNonIsoDateFormat(DateFormatStyle dateStyle, TimeFormatStyle timeStyle, FormatOperation formatUse)
  {
    LocalePreferencesSystemService localePreferences = LocalePreferencesSystemService.getInstance(getLocaleContext());

    // Capitalization
    DisplayContext dateCapitalization = localePreferences.getCapitalization();

    // Get Date Format
    String dateFormatPreference = null;
    String timeFormatPreference = null;

    if( dateStyle != DateFormatStyle.NONE ) {
      dateFormatPreference = localePreferences.getDateFormat(dateStyle, formatUse);
      // A configured date pattern is used alone only when no time part is requested. Otherwise it
      // is merged with a time pattern further down.
      if( timeStyle == TimeFormatStyle.NONE && dateFormatPreference != null ) {
        // If we've been requested to use major date format, use it and no minor time format
        if( logger.isLoggable(Level.FINEST) ) {
          logger.finest("Date Format Preference " +
                          "(dateStyle=" + dateStyle +
                          ", timeStyle=" + timeStyle +
                          ", formatUse=" + formatUse +
                          ", locale=" + getUnicodeLocale().getName() +
                          "):" +
                          "\"" + dateFormatPreference + "\"");
        }

        DateFormat dateFormat = new SimpleDateFormat(dateFormatPreference, getUnicodeLocale());

        if( dateCapitalization != null ) {
          dateFormat.setContext(dateCapitalization);
        }

        return dateFormat;
      }
    }

    if( timeStyle != TimeFormatStyle.NONE ) {
      timeFormatPreference = localePreferences.getTimeFormat(timeStyle, formatUse);
      // A configured time pattern is used alone only when no date part is requested.
      if( dateStyle == DateFormatStyle.NONE && timeFormatPreference != null ) {
        if( logger.isLoggable(Level.FINEST) ) {
          logger.finest("Time Format Preference " +
                          "(dateStyle=" + dateStyle +
                          ", timeStyle=" + timeStyle +
                          ", formatUse=" + formatUse +
                          ", locale=" + getUnicodeLocale().getName() +
                          "):" +
                          "\"" + timeFormatPreference + "\"");
        }

        DateFormat dateFormat = new SimpleDateFormat(timeFormatPreference, getUnicodeLocale());

        if( dateCapitalization != null ) {
          dateFormat.setContext(dateCapitalization);
        }

        return dateFormat;
      }
    }

    // No preferences are configured; both patterns are resolved from the locale defaults below
    if( dateFormatPreference == null && timeFormatPreference == null ) {
      if( logger.isLoggable(Level.FINEST) ) {
        logger.finest("Standard Date Format " +
                        "(dateStyle=" + dateStyle +
                        ", timeStyle=" + timeStyle +
                        ", formatUse=" + formatUse +
                        ", locale=" + getUnicodeLocale().getName() +
                        ")");
      }

      DateFormat.getDateTimeInstance(convertToDateFormatEnum(dateStyle), convertToTimeFormatEnum(timeStyle), getUnicodeLocale());
    }

    // Each requested part that lacks a configured pattern takes the locale's default pattern for
    // its style. A part that was not requested stays null when passed to formatDateTime.
    boolean mustResolveDefaultDateFormat = (dateFormatPreference == null && dateStyle != DateFormatStyle.NONE);
    boolean mustResolveDefaultTimeFormat = (timeFormatPreference == null && timeStyle != TimeFormatStyle.NONE);

    if( mustResolveDefaultDateFormat ) {
      // The cast to SimpleDateFormat exposes toPattern(), which turns the locale default into a
      // pattern string that can be merged.
      SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance(getCalendar(), convertToDateFormatEnum(dateStyle), getUnicodeLocale());

      dateFormatPreference = format.toPattern();
    }

    if( mustResolveDefaultTimeFormat ) {
      SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(getCalendar(), convertToTimeFormatEnum(timeStyle), getUnicodeLocale());

      timeFormatPreference = format.toPattern();
    }

    // The preferences service joins the two patterns into one. For example, a date pattern
    // "dd/MM/y" and a time pattern "HH:mm" might be combined as "dd/MM/y HH:mm".
    String finalPattern = localePreferences.formatDateTime(dateFormatPreference, timeFormatPreference);

    if( logger.isLoggable(Level.FINEST) ) {
      logger.finest("Date/Time Preference " +
                      "(dateStyle=" + dateStyle +
                      ", timeStyle=" + timeStyle +
                      ", formatUse=" + formatUse +
                      ", useSystemDateFormat =" + mustResolveDefaultDateFormat +
                      ", useSystemTimeFormat =" + mustResolveDefaultTimeFormat +
                      ", locale=" + getUnicodeLocale().getName() +
                      "):" +
                      finalPattern);
    }

    DateFormat formatterInstance = new SimpleDateFormat(finalPattern, getUnicodeLocale());

    if( dateCapitalization != null ) {
      formatterInstance.setContext(dateCapitalization);
    }

    return formatterInstance;
  }

  /**
   * Convert a DateFormatStyle to the matching ICU date format style constant.
   *
   * @param style
   * @return dateFormatEnum.
   */
  public int convertToDateFormatEnum(DateFormatStyle style)
  {

    // Styles with no ICU constant, such as ISO or YEAR, map to MEDIUM. A null style throws
    // NullPointerException from the switch.
    switch( style ) {
      case FULL:
        return DateFormat.FULL;
      case LONG:
        return DateFormat.LONG;
      case MEDIUM:
        return DateFormat.MEDIUM;
      case SHORT:
        return DateFormat.SHORT;
      case NONE:
        return DateFormat.NONE;
      default:
        return DateFormat.MEDIUM;
    }
  }

  /**
   * Convert a TimeFormatStyle to the matching ICU time format style constant.
   *
   * @param style
   * @return TimeFormatEnum.
   */
  public int convertToTimeFormatEnum(TimeFormatStyle style)
  {
    // Styles with no ICU constant, such as the ISO styles, map to MEDIUM. A null style throws
    // NullPointerException from the switch.
    switch( style ) {
      case FULL:
        return DateFormat.FULL;
      case LONG:
        return DateFormat.LONG;
      case MEDIUM:
        return DateFormat.MEDIUM;
      case SHORT:
        return DateFormat.SHORT;
      case NONE:
        return DateFormat.NONE;
      default:
        return DateFormat.MEDIUM;
    }
  }

  /**
   * Returns an integer number format instance for formatting and parsing the
   * specified number format type. If a configured format pattern exists for
   * the style it is used, otherwise the locale's default formatter is returned.
   * <p>
   * 
   * @param style
   * @param operation
   * @return NumberFormat instance formatter.
   * @throws NullArgumentException if style is a null.
   */
  public NumberFormat getIntegerNumberFormat(NumberFormatStyle style, FormatOperation operation)
  {
    if( style == null ) {
      throw new NullArgumentException("style");
    }

    // Cached per style and operation; the cached copy already has integer-only parsing set.
    String propertyKey = "getIntegerNumberFormat:" + style.toString() + ":" + (operation == null ? "" : operation.toString());

    NumberFormat nf = (NumberFormat) getLocaleContext().getContextProperty(propertyKey);

    if( nf != null ) {
      return nf.clone();
    }

    NumberFormat format = convertToNumberFormat(style, operation);

    // Parse only the integer portion of values
    format.setParseIntegerOnly(true);

    getLocaleContext().putContextProperty(propertyKey, format);

    return format.clone();
  }

  /**
   * Returns a number format instance for formatting and parsing the specified
   * number format type. The number format uses the decimal format symbols.
   * <p>
   * Grouping is disabled for the returned format.
   * <p>
   * This method is primarily used by implementation classes to ensure consistent
   * handling of these values.
   * 
   * @param style
   * @param operation
   * @return NumberFormat instance for numbers.
   * @throws NullArgumentException if style is a null.
   */
  public NumberFormat getNumberFormat(NumberFormatStyle style, FormatOperation operation)
  {
    if( style == null ) {
      throw new NullArgumentException("style");
    }

    NumberFormat format = convertToNumberFormat(style, operation);

    // Not cached: a new formatter is built on every call, with grouping off and the context's
    // decimal symbols.
    format.setGroupingUsed(false);

    if( format instanceof DecimalFormat ) {
      DecimalFormat decimalFormat = (DecimalFormat) format;

      decimalFormat.setDecimalFormatSymbols(getDecimalFormatSymbols());
    }

    return format;
  }

  /**
   * Get the first day of the week for this locale.
   * 
   * @return dayOfWeek as DAYOFWEEK.
   */
  public DayOfWeek getFirstDayOfWeek()
  {
    // Cached per instance. A configured preference wins; otherwise the calendar's own first day is
    // used.
    if( firstDayOfWeek == null ) {
      LocalePreferencesSystemService preferences = LocalePreferencesSystemService.getInstance(getLocaleContext());
      DayOfWeek dayOfWeek = preferences.getFirstDayOfWeek();

      if( dayOfWeek == null ) {
        int day = getCalendar().getFirstDayOfWeek();
        dayOfWeek = convertCalendarDowEnumToDayOfWeek(day);
      }
      firstDayOfWeek = dayOfWeek;
    }

    return firstDayOfWeek;
  }

  /**
   * Converts a Calendar day of the week constant to the DayOfWeek equivalent.
   * The Calendar constants are 1-based while the DayOfWeek constants are 0-based,
   * thus the 1 unit adjustment below.
   * 
   * @param dayNumber
   * @return DayOfWeek for the Calendar day.
   */
  static DayOfWeek convertCalendarDowEnumToDayOfWeek(int dayNumber)
  {
    // For example, Calendar.SUNDAY (1) becomes day number 0.
    return DayOfWeek.fromDayNumber(dayNumber - 1);
  }

  /**
   * Gets an array of localized names for the specified locale
   * identifiers.
   * <p>
   * The result set is an array of <code>LocaleDisplayInterface</code> objects
   * containing the locale display descriptions. For more information see
   * com.zaltero.globalization.util.LocaleDisplayInterface
   * 
   * @param locales string array containing locale string identifers
   * @return LocaleDisplayInterface[] list of locales defined for values
   *         (de-duplicated list of locale display instances).
   * @throws NullArgumentException if locales is a null.
   */
  public LocaleDisplayInterface[] getSupportedLocaleNames(String[] locales)
  {
    if( locales == null ) {
      throw new NullArgumentException("locales");
    }
    // The set removes duplicates by LocaleDisplay equality, and the resulting array has no defined
    // order. A null entry throws NullArgumentException from createLocaleDisplay.
    HashSet<LocaleDisplayInterface> displayNames = new HashSet<LocaleDisplayInterface>();

    for( int i = 0; i < locales.length; i++ ) {
      String localeId = locales[i];

      LocaleDisplayInterface displayName = createLocaleDisplay(localeId);

      displayNames.add(displayName);
    }

    return displayNames.toArray(new LocaleDisplayInterface[displayNames.size()]);
  }

  /**
   * Returns a list of ULocale instances for the locales supported by the
   * current locale context.
   * 
   * @return ULocale array of the supported locales.
   */
  public ULocale[] getSupportedLocales()
  {
    LocaleContextInterface context = getLocaleContext();

    String[] locales = context.getSupportedLocales();
    ArrayList<ULocale> list = new ArrayList<ULocale>();
    for( int i = 0; i < locales.length; i++ ) {
      String locale = locales[i];
      // The static cache is shared by all instances. Two threads may both create the same
      // canonical locale; the last put wins with an equal value. A null entry throws
      // NullPointerException from the map.
      ULocale uLocale = localeCache.get(locale);
      if( uLocale == null ) {
        uLocale = ULocale.createCanonical(locale);
        localeCache.put(locale, uLocale);
      }
      list.add(uLocale);
    }

    return list.toArray(new ULocale[list.size()]);
  }

  /**
   * Get the timezone instance for this locale.
   *
   * @return TimeZone current timezone.
   */
  private TimeZone getTimeZone()
  {
    String timeZoneId = getLocaleContext().getTimezoneId();
    String propertyKey = "getTimeZone";

    // The zone is resolved from the id once per context and reused under a single key.
    TimeZone timezone = (TimeZone) getLocaleContext().getContextProperty(propertyKey);

    if( timezone == null ) {
      timezone = TimeZone.getTimeZone(timeZoneId);
      getLocaleContext().putContextProperty(propertyKey, timezone);
    }

    return timezone;
  }

  /**
   * Returns the derived ULocale identifier.
   * <p>
   * 
   * @return ULocale Unicode locale instance.
   */
  public ULocale getUnicodeLocale()
  {
    if( resolvedLocale == null ) {
      LocaleContextInterface context = getLocaleContext();

      // The result is cached per instance. User-level resolution (preferred, then accepted
      // locales) always wins over the admin and invariant fallbacks.
      resolvedLocale = resolveUserLocaleContext(context);

      if( resolvedLocale == null ) {
        resolvedLocale = resolveFallbackLocale(context);
      }

      // A bare English locale carries no country, so it is promoted to US. Region-dependent data
      // such as currency and week rules then has a country to come from.
      if( resolvedLocale.equals(ULocale.ENGLISH) ) {
        resolvedLocale = ULocale.US;
      }
    }

    return resolvedLocale;
  }

  /**
   * Determines if the given LocaleContextInterface has both a valid acceptedLocale
   * and a LocaleContextType of USER.
   *
   * @param context
   * @return boolean true if it is of type USER and it has a valid acceptedLocale
   */
  private boolean hasValidAcceptedLocale(LocaleContextInterface context)
  {
    String acceptedLanguage = context.getAcceptedLocales();

    // The accepted list counts only for USER contexts, and only when it is non-null, non-empty and
    // not the undefined marker.
    return context.getLocaleContextType().equals(LocaleContextType.USER) && (acceptedLanguage != null) && !acceptedLanguage.equals(LocaleDefaults.UNDEFINED_ACCEPTED_LOCALES) &&
            (acceptedLanguage.length() > 0);
  }

  /**
   * If valid, determine the 'best' locale found for the provided acceptedLocales.
   *
   * @param context the context that may contain acceptedLocales
   * @return the proper locale, as defined by acceptedLocales or null.
   */
  private ULocale resolveAcceptedLocales(LocaleContextInterface context)
  {
    if( hasValidAcceptedLocale(context) ) {
      // acceptLanguage returns the best entry of the supported locales for the header-style list,
      // or null when none matches.
      return ULocale.acceptLanguage(context.getAcceptedLocales(), getSupportedLocales(), null);
    }
    else {
      return null;
    }
  }

  /**
   * Creates an ICU break iterator for the specified type.
   * 
   * @param type requested iterator type.
   * @return BreakIterator for iterating over the content of target
   *         value provided.
   * @throws IllegalArgumentException if type is not supported.
   */
  private BreakIterator resolveBreakIterator(BreakIteratorType type)
  {
    switch( type ) {
      case WORD:
        return BreakIterator.getWordInstance(getUnicodeLocale());
      case CHARACTER:
        return BreakIterator.getCharacterInstance(getUnicodeLocale());
      case LINE:
        return BreakIterator.getLineInstance(getUnicodeLocale());
      case SENTENCE:
        return BreakIterator.getSentenceInstance(getUnicodeLocale());
      // TITLE uses word boundaries; no separate title iterator is created.
      case TITLE:
        return BreakIterator.getWordInstance(getUnicodeLocale());
      default:
        // Reached only by a BreakIteratorType constant not listed above.
        throw new IllegalArgumentException("type");
    }
  }

  /**
   * Resolves the fallback locale from the current state of the localeContext.
   * 
   * @param context
   * @return ULocale locale instance.
   */
  private ULocale resolveFallbackLocale(LocaleContextInterface context)
  {
    // The admin context is tried first; the invariant context is tried only when the admin one
    // gives no locale.
    ULocale resolvedLocale = resolveStaticLocaleContext(context.getAdminLocaleContext());

    if( resolvedLocale == null ) {
      /* Can this case be ignored, or should the library always be configured
        with at least one supported locale of invariant data? */
      resolvedLocale = resolveStaticLocaleContext(context.getInvariantLocaleContext());
    }

    if( resolvedLocale == null ) {
      // Thrown when neither the admin nor the invariant context yields a locale.
      throw new IllegalStateException();
    }

    return resolvedLocale;
  }

  /**
   * Resolves the static locale context to the canonical locale of its
   * preferred locale value.
   * 
   * @param context
   * @return ULocale instance
   */
  private ULocale resolveStaticLocaleContext(LocaleContextInterface context)
  {
    if( context == null ) {
      throw new IllegalStateException("context");
    }
    String contextLocale = context.getPreferredLocale();
    return ULocale.createCanonical(contextLocale);
  }

  /**
   * Resolves the dynamic user locale context to the best supported locale
   * based on the current set of preferred and accepted locale/language values,
   * or null.
   * 
   * @param context
   * @return ULocale instance
   */
  private ULocale resolveUserLocaleContext(LocaleContextInterface context)
  {
    if( context == null ) {
      return null;
    }

    ULocale locale = null;

    String preferredLocale = context.getPreferredLocale();

    if( preferredLocale != null && preferredLocale.length() > 0 && !preferredLocale.equals(LocaleDefaults.UNDEFINED_PREFERRED_LOCALE) ) {
      String lookup = preferredLocale;

      if( hasValidAcceptedLocale(context) ) {
        // The preferred locale is placed ahead of the accepted list so it ranks first in matching.
        // For example, "fr-CA" with accepted "en-US,de;q=0.5" gives "fr-CA,en-US,de;q=0.5".
        lookup = preferredLocale + "," + context.getAcceptedLocales();
        lookup.intern();
      }

      // A null result here means no supported locale matched. getUnicodeLocale then falls back to
      // the admin and invariant contexts. The accepted locales are not tried again, because they
      // were already part of the lookup.
      return ULocale.acceptLanguage(lookup, getSupportedLocales(), null);
    }

    if( locale == null ) {
      locale = resolveAcceptedLocales(context);
    }

    return locale;
  }

  /**
   * Determines whether the given date and time styles require an ISO format.
   *
   * @param dateStyle
   * @param timeStyle
   * @return true if the ISO format is to be used.
   * @throws IllegalArgumentException if an ISO style is mixed with a non-ISO style.
   */
  public boolean useIsoFormat(DateFormatStyle dateStyle, TimeFormatStyle timeStyle)
  {
    ErrorMessageSystemService errorMessages = ErrorMessageSystemService.getInstance(getLocaleContext());

    if( dateStyle == null ) {
      throw new NullArgumentException("dateStyle");
    }

    if( timeStyle == null ) {
      throw new NullArgumentException("timeStyle");
    }

    // When one part is NONE, the other part alone decides ISO use.
    if( dateStyle.equals(DateFormatStyle.NONE) ) {
      return timeStyle.isIso();
    }

    if( timeStyle.equals(TimeFormatStyle.NONE) ) {
      return dateStyle.isIso();
    }

    // Both ISO or both non-ISO is accepted; mixing the two falls through to the exception.
    if( dateStyle.isIso() == timeStyle.isIso() ) {
      /* Both styles are ISO, or neither is */
      return dateStyle.isIso();
    }

    /*
     * Trying to mix a non-ISO date format with an ISO time format or vice versa
     */
    if( logger.isLoggable(Level.FINEST) ) {
      logger.log(Level.FINEST, "Illegal argument (dateStyle = " + dateStyle + ", timeStyle= " + timeStyle + ")");
    }
    throw new IllegalArgumentException(errorMessages.isoMismatch());
  }

}
