/*
 * Prints sample results of the text, number and date services for a locale and time zone given on
 * the command line. It first registers a static provider, then creates a user context from the two
 * arguments, then fetches the three services and prints their output.
 */
import com.zaltero.globalization.DateGlobalizationServiceInterface;
import com.zaltero.globalization.GlobalizationService;
import com.zaltero.globalization.KnownGlobalizationServices;
import com.zaltero.globalization.NumberGlobalizationServiceInterface;
import com.zaltero.globalization.TextGlobalizationServiceInterface;
import com.zaltero.globalization.impl.StaticGlobalizationServiceProvider;
import com.zaltero.globalization.util.DateFormatStyle;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.NumberFormatStyle;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Prints a few results of the text, number and date services for a locale and time zone.
 * Arguments: locale (for instance de_DE) and time zone (for instance Europe/Berlin).
 */
public class GlobalizationExample {
	public static void main(String[] args) {
		// With no arguments this gives en_US and UTC; with one argument the time zone stays UTC.
		String locale = args.length > 0 ? args[0] : "en_US";
		String timeZone = args.length > 1 ? args[1] : "UTC";

		GlobalizationService.registerProvider(new StaticGlobalizationServiceProvider());
		GlobalizationService.createUserContext(locale, null, timeZone);

		TextGlobalizationServiceInterface text = GlobalizationService.getUserService(KnownGlobalizationServices.TEXT);
		NumberGlobalizationServiceInterface number = GlobalizationService.getUserService(KnownGlobalizationServices.NUMBER);
		DateGlobalizationServiceInterface date = GlobalizationService.getUserService(KnownGlobalizationServices.DATE);

		// The words mix upper and lower case and umlauts, so the printed order shows how the text
		// service compares them.
		String[] words = { "Zebra", "Äpfel", "apple", "Ofen", "Öl" };
		System.out.println("Sorted:   " + Arrays.toString(text.sort(words)));
		System.out.println("Number:   " + number.format(1234567.891));
		// Building the BigDecimal from a string keeps exactly 1234.50, with both decimal places.
		System.out.println("Currency: " + number.format(NumberFormatStyle.CURRENCY, new BigDecimal("1234.50")));

		// Both date lines format this one value, so they describe the same moment.
		DateTimeInterface today = date.createDateTime();
		System.out.println("Today:    " + date.formatDate(DateFormatStyle.LONG, today));
		System.out.println("ISO:      " + date.formatDate(DateFormatStyle.ISO, today));
	}
}
