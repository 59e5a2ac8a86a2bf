package com.solrania.core.util;

/**
 * Formats a time in milliseconds as m:ss.hh (minutes, seconds, hundredths).
 */
public final class TimeFormatter {

	private TimeFormatter() {
	}

	/** 75432 gives "1:15.43". */
	public static String format(int ms) {
		final int hundredths = (ms / 10) % 100;
		final int seconds = (ms / 1000) % 60;
		final int minutes = ms / 60000;
		return "" + minutes + ":" + (seconds / 10) + (seconds % 10) + "." + (hundredths / 10) + (hundredths % 10);
	}
}
