package com.solrania.core.util;

import java.util.Random;

/**
 * A table of 25000 random values in [0, 1) read through one shared cursor, the random helpers
 * drawn from it, and small maths helpers (angles in degrees).
 */
public final class NoiseTable {

	public static final float[] table = new float[25000];
	public static int index = 0;

	static {
		Random r = new Random();
		for (int i = 0; i < table.length; i++) {
			table[i] = r.nextFloat();
		}
	}

	private NoiseTable() {
	}

	/** Next table value in [0, 1); the cursor wraps at the end of the table. */
	private static float next() {
		if (index >= table.length) index = 0;
		return table[index++];
	}

	/** Random int in [0, n). */
	public static int random(int n) {
		return (int) (next() * n);
	}

	/** Random int in [a, b], both ends included. */
	public static int randomInt(int a, int b) {
		return a + (int) (next() * (b - a + 1));
	}

	/** Random float in [a, b). */
	public static float randomFloat(float a, float b) {
		return a + next() * (b - a);
	}

	/** Random float in [0, max). */
	public static float randomFloat(float max) {
		return next() * max;
	}

	public static boolean randomBoolean() {
		return next() < 0.5f;
	}

	public static float sin(float deg) {
		return (float) Math.sin(Math.toRadians(deg));
	}

	public static float cos(float deg) {
		return (float) Math.cos(Math.toRadians(deg));
	}

	public static float sqrt(float f) {
		return (float) Math.sqrt(f);
	}

	public static float abs(float f) {
		return f < 0 ? -f : f;
	}

	public static float length(float dx, float dy) {
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Linear size of an area (its square root), used to scale effects with body size. */
	public static float sizeFactor(float area) {
		return (float) Math.sqrt(area);
	}

	/**
	 * Gravity direction for a tilt of angleDeg degrees: out[0] = sin, out[1] = cos, so tilt 0
	 * gives (0, 1), which the base gravity scales to straight down.
	 */
	public static void lookup(int angleDeg, float[] out) {
		out[0] = sin(angleDeg);
		out[1] = cos(angleDeg);
	}
}
