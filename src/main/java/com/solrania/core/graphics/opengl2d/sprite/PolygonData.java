package com.solrania.core.graphics.opengl2d.sprite;

/**
 * Four corners of a convex quadrilateral, relative to its body position, in the order top-left,
 * top-right, bottom-left, bottom-right.
 */
public final class PolygonData {

	public float x1, y1, x2, y2, x3, y3, x4, y4;

	public PolygonData(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		this.x4 = x4;
		this.y4 = y4;
	}

	/** Mean of the four corners' x. */
	public final float getCenterX() {
		return (x1 + x2 + x3 + x4) * 0.25f;
	}

	/** Mean of the four corners' y. */
	public final float getCenterY() {
		return (y1 + y2 + y3 + y4) * 0.25f;
	}

	/** Width of the bounding box. */
	public final float getWidth() {
		return Math.max(Math.max(x1, x2), Math.max(x3, x4)) - Math.min(Math.min(x1, x2), Math.min(x3, x4));
	}

	/** Height of the bounding box. */
	public final float getHeight() {
		return Math.max(Math.max(y1, y2), Math.max(y3, y4)) - Math.min(Math.min(y1, y2), Math.min(y3, y4));
	}
}
