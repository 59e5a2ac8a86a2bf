/*
 * String helpers that group digits with commas, turn underscored identifiers into title case and
 * decode backslash-u escapes of four hex digits.
 */
package com.solrania.core.sort;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class FormatUtil {

	public static String formatWithCommas(int value) {
		DecimalFormat decimalFormat = new DecimalFormat();
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setGroupingSeparator(',');
		decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		// For example, 1234567 becomes "1,234,567" with the locale's default grouping pattern;
		// only the separator character is forced.
		return decimalFormat.format(value);
	}

	public static String toTitleCase(String text) {
		// For example, "HIGH_SCORE" becomes "High Score"; every letter after the first in each
		// word is lower-cased.
		text = text.replace('_', ' ');
		text = text.toLowerCase();
		String result = "";
		boolean capitalizeNext = true;
		for (int i = 0; i < text.length(); i++) {
			if (capitalizeNext && (text.charAt(i) != ' ')) {
				String capitalized = result
						+ new StringBuilder(String.valueOf(
								text.charAt(i))).toString()
								.toUpperCase();
				capitalizeNext = false;
				result = capitalized;
			} else {
				if (text.charAt(i) == ' ')
					capitalizeNext = true;
				result = result + text.charAt(i);
			}
		}
		return result;
	}

	public static String unescapeUnicode(String text) {
		String result = "";
		int length = text.length();
		int j = 0;
		while (j < length) {
			try {
				if (text.charAt(j) == '\\') {
					// The bound ensures that four characters follow the u; j += 5 plus the loop's
					// j++ skips all six, and any other backslash is kept as it is.
					if ((j < length - 5) && (text.charAt(j + 1) == 'u')) {
						String hex = text.substring(j + 2, j + 6);
						result = result
								+ String.valueOf((char) Integer.parseInt(hex,
								16));
						j += 5;
					} else
						result = result + text.charAt(j);
				} else
					result = result + text.charAt(j);
			} catch (NumberFormatException e) {
				// Any escape with non-hex digits returns the input unchanged rather than a partial
				// result.
				return text;
			}
			j++;
		}
		text = result;
		return text;
	}
}
