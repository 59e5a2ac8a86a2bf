package com.solrania.core.graphics.opengl2d.sprite;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * A sprite shaped by the four corners of a PolygonData, placed at a position and rotated by an
 * angle in degrees (counter-clockwise). width and height are the polygon's bounding size; setSize
 * scales the corners to a new bounding size. New sprites are opaque white.
 */
public class PolygonSprite extends Quad {

	private final float[] local = new float[8];
	private float scaleX = 1f;
	private float scaleY = 1f;

	public PolygonSprite(float x, float y, PolygonData polygon) {
		local[0] = polygon.x1;
		local[1] = polygon.y1;
		local[2] = polygon.x2;
		local[3] = polygon.y2;
		local[4] = polygon.x3;
		local[5] = polygon.y3;
		local[6] = polygon.x4;
		local[7] = polygon.y4;
		width = polygon.getWidth();
		height = polygon.getHeight();
		resetColors();
		setPosition(x, y);
	}

	/**
	 * Rebuilds the corners, bounds and packed corner bytes from position, rotation and size.
	 */
	public final void update() {
		final double rad = Math.toRadians(rotation);
		final float c = (float) Math.cos(rad);
		final float s = (float) Math.sin(rad);
		for (int i = 0; i < 8; i += 2) {
			final float lx = local[i] * scaleX;
			final float ly = local[i + 1] * scaleY;
			corners[i] = posX + lx * c - ly * s;
			corners[i + 1] = posY + lx * s + ly * c;
		}
		updateBounds();
		packCorners();
	}

	@Override
	public final void setPosition(float x, float y) {
		posX = x;
		posY = y;
		update();
	}

	@Override
	public final void setRotation(float rotation) {
		this.rotation = rotation;
		update();
	}

	@Override
	public final void setTransform(float x, float y, float rotation) {
		posX = x;
		posY = y;
		this.rotation = rotation;
		update();
	}

	@Override
	public final void setSize(float width, float height) {
		scaleX *= width / this.width;
		scaleY *= height / this.height;
		this.width = width;
		this.height = height;
		update();
	}
}
