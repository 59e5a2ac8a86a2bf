package com.solrania.core.util;

/**
 * One corner colour that moves towards a target colour over time (used for brick flashes).
 */
public final class ColorCell {

	public float red, green, blue;

	private float targetRed, targetGreen, targetBlue;

	/** Sets the colour this cell moves towards. */
	public final void setColor(int r, int g, int b) {
		targetRed = r;
		targetGreen = g;
		targetBlue = b;
	}

	/** Moves each channel towards the target by up to one unit per millisecond. */
	public final void step(int ms) {
		red = approach(red, targetRed, ms);
		green = approach(green, targetGreen, ms);
		blue = approach(blue, targetBlue, ms);
	}

	private static float approach(float from, float to, float delta) {
		if (from < to) return (from + delta < to) ? from + delta : to;
		return (from - delta > to) ? from - delta : to;
	}
}
