package com.solrania.shakytower.scenario.utils;

/**
 * One recorded brick position of the intro tower fall: x and y in world units, angle in degrees.
 */
public final class IntroPoint {
	public final float x;
	public final float y;
	public final int angle;

	public IntroPoint(float x, float y, int angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
	}
}
