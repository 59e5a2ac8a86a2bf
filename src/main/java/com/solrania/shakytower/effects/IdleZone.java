package com.solrania.shakytower.effects;

/**
 * The IDLE_ZONE level element: a rectangle, given by its centre and size, where the player can't
 * add bricks.
 */
public final class IdleZone {

	private final float x, y, halfWidth, halfHeight;

	public IdleZone(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
	}

	/** Whether a brick added at (px, py) would be inside the zone. */
	public final boolean contains(float px, float py) {
		return Math.abs(px - x) <= halfWidth && Math.abs(py - y) <= halfHeight;
	}
}
