/*
 * Reads the screen density and size class once at class load, and scales sizes up for large hdpi
 * and extra-large mdpi screens.
 */
package com.solrania.core.sort;

import com.solrania.shakytower.STActivity;

public final class DisplayUtil {
	private static final int densityDpi;
	private static int screenSize;

	static {
		densityDpi = STActivity.game.getActivity().getResources().getDisplayMetrics().densityDpi;
		// The low four bits of screenLayout hold the size class that the methods below compare
		// against 3 and 4.
		screenSize = STActivity.game.getActivity().getResources().getConfiguration().screenLayout & 0xf;
	}

	public static boolean isLargeHdpiScreen() {
		boolean metricsBool = densityDpi > 160;
		boolean deviceBool = densityDpi <= 240;
		boolean bool = (metricsBool && deviceBool);
		int firstCond = screenSize;
		int SCREENLAYOUT_SIZE_LARGE = 3;
		boolean secondCond = (SCREENLAYOUT_SIZE_LARGE == firstCond);

		return bool && secondCond;
	}

	public static boolean isXLargeMdpiScreen() {
		boolean metricsBool = densityDpi > 120;
		boolean deviceBool = densityDpi <= 160;
		boolean bool = (metricsBool && deviceBool);
		int firstCond = screenSize;
		int SCREENLAYOUT_SIZE_XLARGE = 4;
		boolean secondCond = (SCREENLAYOUT_SIZE_XLARGE == firstCond);

		return bool && secondCond;
	}

	public static int scaleForScreen(float size) {
		if (isLargeHdpiScreen()) {
			size *= 1.30F;
		}
		// The two density ranges do not overlap, so at most one factor applies: size 10 gives 13
		// on a large hdpi screen, 23 on an extra-large mdpi screen and 10 otherwise.
		return (int) (isXLargeMdpiScreen() ? size * 2.325F : size);
	}
}
