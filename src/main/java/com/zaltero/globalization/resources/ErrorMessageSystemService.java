package com.zaltero.globalization.resources;

import com.zaltero.globalization.LocaleContextInterface;
import com.zaltero.globalization.ResourceBundleGlobalizationService;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.TimeFormatStyle;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * ErrorMessageSystemService offers translated messages from the Error Message System Service.
 * This service relies on the ErrorMessages resource to provide the messages.
 */

public class ErrorMessageSystemService extends ResourceBundleGlobalizationService {

	static final String _classRevision_ = "$Revision$";

	/**
	 * Constructor
	 * <p>
	 * Sets the <code>ResourceName</code> to its default value.
	 * 
	 */
	public ErrorMessageSystemService() {
		// The resource name must be set here, before getInstance attaches a locale context, so
		// every lookup reads the ErrorMessages bundle.
		setResourceName("com.zaltero.globalization.resources.ErrorMessages");
	}

	/**
	 * Return an instance of the ErrorMessageSystemService using the given context.
	 * 
	 * @param localeContext the context to be used for translated messages.
	 */
	public static ErrorMessageSystemService getInstance(final LocaleContextInterface localeContext) {
		// Each call builds a new service. Nothing is shared or cached between callers.
		final ErrorMessageSystemService errorService = new ErrorMessageSystemService();
		errorService.setLocaleContext(localeContext);
		return errorService;
	}

	/**
	 * This is a convenience method for obtaining a message.
	 * 
	 * @param messageId Message ID
	 */
	public final String getMessage(final String messageId) {
		return getString(messageId);
	}

	/**
	 * Retrieves the message informing the user of an ISO code mismatch.
	 * 
	 * @return A translated message.
	 */
	public String isoMismatch() {
		return getString("error.iso_mismatch");
	}

	/**
	 * This is a convenience method for creating error messages about a missing value.
	 * 
	 * @param parameterName
	 *            Name of the missing parameter
	 * @return A translated message.
	 */
	public String missingValue(final String parameterName) {
		final String format = getString("error.missing_value");

		// MessageFormat puts parameterName in place of {0}. Single quotes in the translated
		// pattern act as quote characters, so a literal apostrophe must be written as two.
		return MessageFormat.format(format, parameterName);
	}

	/**
	 * This is a convenience method for creating error messages about an invalid date/time format.
	 * 
	 * @param dateFormatStyle
	 *            The requested DateFormatStyle used.
	 * @param timeFormatStyle
	 *            The requested TimeFormatStyle used.
	 * @return A translated message.
	 */
	public String invalidDateFormat(final DateFormatStyle dateFormatStyle, final TimeFormatStyle timeFormatStyle) {
		final String format = getString("error.invalid_date_format");
		String dateFormatError;
		String timeFormatError;

		// A null style still yields readable text instead of a NullPointerException, so the error
		// message can always be built.
		if (dateFormatStyle == null) {
			dateFormatError = "DateFormatStyle(null)";
		} else {
			// Uppercasing with Locale.ENGLISH keeps the constant text stable even under a default
			// locale with special casing rules, such as Turkish dotted i.
			final String str = dateFormatStyle.toString().toUpperCase(Locale.ENGLISH);
			dateFormatError = "DateFormatStyle." + str;
		}

		if (timeFormatStyle == null) {
			timeFormatError = "TimeFormatStyle(null)";
		} else {
			final String str = timeFormatStyle.toString().toUpperCase(Locale.ENGLISH);
			timeFormatError = "TimeFormatStyle." + str;
		}

		// The date text fills {0} and the time text fills {1}. An example from the tests is
		// "DateFormatStyle.YEAR" and "TimeFormatStyle.SHORT".
		return MessageFormat.format(format, dateFormatError, timeFormatError);
	}

}
