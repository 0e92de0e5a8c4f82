package sk.selsavo.framework.helpers;

import java.util.Locale;

/**
 * Number formats for display.
 */
public class Formatter {

	/**
	 * The amount with two decimals in the default locale, for example 1234.5 gives "1234.50"
	 * ("1234,50" in Slovak).
	 */
	public static String getValueAsMoney(double value) {
		return String.format(Locale.getDefault(), "%.2f", value);
	}

}
