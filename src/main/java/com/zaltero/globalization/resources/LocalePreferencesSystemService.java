package com.zaltero.globalization.resources;

import com.ibm.icu.text.DisplayContext;
import com.ibm.icu.util.ULocale;
import com.zaltero.globalization.LocaleContextInterface;
import com.zaltero.globalization.ResourceBundleGlobalizationService;
import com.zaltero.globalization.impl.FormatOperation;
import com.zaltero.globalization.impl.SystemProperty;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.NumberFormatStyle;
import com.zaltero.globalization.util.TimeFormatStyle;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains preference data for locales.
 *
 */

public class LocalePreferencesSystemService extends ResourceBundleGlobalizationService {

	static final String _classRevision_ = "$Revision$";

    /**
     * Initialize the class-level logger.
     */
    private static final Logger logger = Logger.getLogger(LocalePreferencesSystemService.class.getName());

	/**
	 * Default constructor.
	 * <p>
	 * Sets up the data service for the default locale.
	 *
	 */
	public LocalePreferencesSystemService() {
    	// The bundle base name can be replaced through a system property. When the property is
    	// unset, this default applies.
    	String propertyLocalePreferences = "com.zaltero.globalization.resources.LocalePreferences";
    	String property = System.getProperty(SystemProperty.LOCALE_PREFERENCES_PROPERTIES);
    	if (property != null) {
    		propertyLocalePreferences = property;
	        if (logger.isLoggable(Level.FINEST)) {
	            logger.finest("Using locale preferences configuration with value " + propertyLocalePreferences);
	        }
    	}
		setResourceName(propertyLocalePreferences);
	}

	/**
	 * Get an instance of this data service customized for the specified context.
	 *
	 * @param localeContext the context within which data is desired.
	 */
	public static LocalePreferencesSystemService getInstance(final LocaleContextInterface localeContext) {
		final LocalePreferencesSystemService service = new LocalePreferencesSystemService();
		service.setLocaleContext(localeContext);
		return service;
	}

	/**
	 * Return the data identified by the specified key.
	 *
	 * @param key the specified key.
	 */
	public final String getMessage(final String key) {
		// Null and empty keys are rejected before any lookup. The exception message reads
		// "messageId" even though the parameter is named key.
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("messageId");
		}
		
		// null is passed as the fallback here, so the result may be null. The callers below test
		// for it.
		final String message = getString(key, null);
        if (logger.isLoggable(Level.FINEST)) {
        	logger.finest("Retrieving " + this.getLocale().toString() + " preference \"" + key + "\": " + message);
        }
		return message;
	}

	/**
	 * Retrieves the date format definition for the data service's associated locale
	 * in a defined style and for a specified format use.
	 *
	 * @param formatStyle
	 * @param formatUse
	 * @return date format associated with locale
	 */
	public final String getDateFormat(final DateFormatStyle formatStyle, final FormatOperation formatUse) {
		// The key has the form category.use.style. For example, a use whose text is PARSE and a
		// style whose text is MEDIUM give globalization.date.parse.medium.
		final String dateValue = getFormat("globalization.date", formatStyle.toString().toLowerCase(Locale.US), formatUse);
		// An entry that is present but empty is treated the same as a missing one: both reach the
		// caller as null.
		if (dateValue != null && dateValue.length() == 0) {
			return null;
		}
		return dateValue;
	}


	/**
	 * Retrieves the associated capitalization rule.
	 *
	 * @return capitalization rule.
	 */
	public final DisplayContext getCapitalization() {
		// -1 stands for a missing entry. It falls to the default branch, as does any value outside
		// 0..4.
		final int capitalization = getInteger("globalization.date.format.capitalization", -1);
		switch (capitalization) {
		case 0:
			return DisplayContext.CAPITALIZATION_NONE;		//	default; no special capitalization
		case 1:
			return DisplayContext.CAPITALIZATION_FOR_MIDDLE_OF_SENTENCE;	//	capitalize as if in middle of sentence
		case 2:
			return DisplayContext.CAPITALIZATION_FOR_BEGINNING_OF_SENTENCE;	//	capitalize as if at beginning of sentence/standalone
		case 3:		//	capitalize as for UI elements, such as window/icon titles, menu items etc.
			return DisplayContext.CAPITALIZATION_FOR_UI_LIST_OR_MENU;
		case 4:		//	capitalize as for standalone usage, such as calendar field names in a calendar
			return DisplayContext.CAPITALIZATION_FOR_STANDALONE;
		// A null return means no capitalization rule applies, so callers must handle null.
		default:
			return null;
		}
	}

	/**
	 * Retrieves the time format definition for the data service's associated locale
	 * in a defined style and for a specified format use.
	 *
	 * @param formatStyle
	 * @param formatUse
	 * @return time format associated with locale
	 */
	public final String getTimeFormat(final TimeFormatStyle formatStyle, final FormatOperation formatUse) {
		final String timeValue = getFormat("globalization.time", formatStyle.toString().toLowerCase(Locale.US), formatUse);
		if (timeValue != null && timeValue.length() == 0) {
			return null;
		}
		return timeValue;
	}

	/**
	 * Retrieves the format definition for the data service's associated locale
	 * in a defined style and for a specified format use.
	 *
	 * @param category
	 * @param formatStyle
	 * @param formatUse
	 * @return format associated with locale
	 */
	private final String getFormat(final String category, final String formatStyle, final FormatOperation formatUse) {
		if (formatStyle == null) {
			throw new IllegalArgumentException("style");
		}
		// formatUse comes before the style in the key. Swapping the two arguments would look up a
		// different property.
		return getLocaleExtensionValue(category, formatUse.toString().toLowerCase(Locale.US), formatStyle.toLowerCase(Locale.US));
	}

	/**
	 * Retrieves the pattern to use when combining time and date strings.
	 * The pattern exists in <tt>MessageFormat</tt> format with <tt>{0}</tt> representing the time string and <tt>{1}</tt> representing
	 * the date string.
	 *
	 * @return date-time combining pattern associated with locale
	 */
	public final String getDateTimeFormat() {
		// getMessage may return null when the bundle has no combining pattern.
		return getMessage("globalization.datetime.format");
	}

	/**
	 * Cached per instance after the first lookup. A missing entry caches null, which is also the
	 * "not loaded" marker, so that lookup repeats on each call.
	 */
	DayOfWeek firstDayOfWeek = null;

	/**
	 * Retrieves the first day of the week for the locale.
	 *
	 * @return DayOfWeek of the first day of the week
	 */
	public final DayOfWeek getFirstDayOfWeek() {
		if (firstDayOfWeek == null) {
			DayOfWeek returnDay = null;
			ULocale locale = super.getUnicodeLocale();
			// When the loaded bundle's language differs from the requested one, the bundle came
			// from a fallback and its calendar data does not describe this locale. SUNDAY is
			// returned then and is not cached.
			if (!this.getResourceBundle().getLocale().getLanguage().equals(locale.getLanguage())) {
				return DayOfWeek.SUNDAY;
			}
			// A calendar keyword on the locale, for example @calendar=buddhist, selects the
			// calendar. Without one, gregorian is used, giving key
			// calendar.gregorian.firstDayOfWeek.
			String calendarKey = locale.getKeywordValue("calendar");
			if (calendarKey == null || calendarKey.length() == 0) {
				calendarKey = "gregorian";
			}
			
			final String dayName = getLocaleExtensionValue("calendar", calendarKey, "firstDayOfWeek");
			if (dayName != null) {
				// The stored text must match a DayOfWeek constant name exactly, for example
				// MONDAY.
				returnDay = DayOfWeek.valueOf(dayName);
			}
			firstDayOfWeek = returnDay;
		}
		return firstDayOfWeek;
	}
	
	/**
	 * Integer.MIN_VALUE marks "not loaded yet". Unlike firstDayOfWeek, the fallback -1 (missing
	 * entry or language mismatch) is cached too.
	 */
	int minDaysInWeek = Integer.MIN_VALUE;
	public final int getMinimumDaysInWeek() {
		if (minDaysInWeek == Integer.MIN_VALUE) {
			ULocale locale = super.getUnicodeLocale();
			if (!this.getResourceBundle().getLocale().getLanguage().equals(locale.getLanguage())) {
				minDaysInWeek = -1;
			} else {
				String calendarKey = locale.getKeywordValue("calendar");
				if (calendarKey == null || calendarKey.length() == 0) {
					calendarKey = "gregorian";
				}
				// Key example: calendar.gregorian.minimumDaysInWeek. -1 is returned when the entry
				// is absent.
				minDaysInWeek = getIntegerLocaleExtensionValue("calendar", calendarKey, "minimumDaysInWeek", -1);
			}
		}
		return minDaysInWeek;
	}

	/**
	 * Retrieves the number format definition, in pattern, for the data service's associated locale
	 * in a defined style.
	 *
	 * @return the number format associated with locale
	 */
	public final String getNumberFormat(final NumberFormatStyle formatStyle) {
		// Key example: globalization.number.format followed by the lowercased style text, such as
		// globalization.number.format.currency.
		return getLocaleExtensionValue("globalization.number", "format", formatStyle.toString().toLowerCase(Locale.US));
	}

	/**
	 * Retrieves the decimal separator of the number format (for given locale)
	 *
	 * @return the decimal separator
	 */
	public final Character getDecimalSeparator() {
		final String extension = getLocaleExtensionValue("globalization", "number", "decimalSeparator");
		// Only a one-character entry counts. An empty or longer value yields null, not its first
		// character.
		if (extension != null && extension.length() == 1) {
			return extension.charAt(0);
		}
		return null;
	}

	/**
	 * General formatter using locale-specific format of date-time and combines it with given date and time.
	 *
	 * @param dateFormat formatted date.
	 * @param timeFormat formatted time.
	 * @return null params will return the non-null parameter's data (weak formatting).  If both parameters are null, null is returned.
	 */
	public final String formatDateTime(final String dateFormat, final String timeFormat) {
		// When only one part is present it is returned unchanged, and the combining pattern is
		// never read.
		if (dateFormat == null) {
			return timeFormat;
		} else if (timeFormat == null) {
			return dateFormat;
		}

		// Per the pattern contract, {0} takes the time and {1} the date. For example, "{1} {0}"
		// with "24.12.2026" and "18:30" gives "24.12.2026 18:30".
		final String dateTimeFormat = getDateTimeFormat();
		final MessageFormat formatter = new MessageFormat(dateTimeFormat);
		return formatter.format(new Object[] {
				timeFormat, dateFormat
		});
	}

	/**
	 *  Get the charset name currently associated with this globalization service
	 *  @return charset name
	 */
	public final String getCharsetName() {
		return getMessage("globalization.charset.default");
	}
	
	/**
	 * Fetch from property file a String value by following construction: key.value[.othKey]
	 *
	 * @param key Part of property key
	 * @param value Part of property key
	 * @param othKey optional last part of property key
	 * @return property value
	 * @throws IllegalArgumentException on null or empty key or value
	 */
	public final String getLocaleExtensionValue(final String key, final String value, final String othKey) {
		final String item = createLocaleResourceKey(key, value, othKey);
		return getMessage(item);
	}

	/**
	 * Fetch from property file an integer value by following construction: key.value[.othKey]
	 *
	 * @param key Part of property key
	 * @param value Part of property key
	 * @param othKey optional last part of property key
	 * @param defaultValue integer fallback if no property found
	 * @return property integer value
	 * @throws IllegalArgumentException on null or empty key or value
	 */
	public final int getIntegerLocaleExtensionValue(final String key, final String value, final String othKey, final int defaultValue) {
		final String item = createLocaleResourceKey(key, value, othKey);

		return getInteger(item, defaultValue);
	}

	/**
	 * Builds key.value[.optionalKeyName]. For example, ("calendar", "gregorian", "firstDayOfWeek")
	 * gives calendar.gregorian.firstDayOfWeek, and a null or empty last part gives
	 * calendar.gregorian.
	 */
	private String createLocaleResourceKey(final String key, final String value, final String optionalKeyName) {
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("key");
		}
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException("value");
		}
		// The parts are not checked for dots, so a part that contains one adds extra key levels.
		final StringBuffer buffer = new StringBuffer(key).append(".").append(value);

		if (optionalKeyName != null && optionalKeyName.length() > 0) {
			buffer.append('.').append(optionalKeyName);
		}
		return buffer.toString();
	}

}
