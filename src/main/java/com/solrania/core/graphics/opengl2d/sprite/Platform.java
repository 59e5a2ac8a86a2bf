package com.solrania.core.graphics.opengl2d.sprite;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * A rectangular sprite: a centre, a width and height, and a rotation in degrees
 * (counter-clockwise). Corners are kept in the atlas order top-left, top-right, bottom-left,
 * bottom-right and rebuilt on every change. New sprites are opaque white.
 */
public class Platform extends Quad {

	public Platform(float width, float height) {
		this(0f, 0f, width, height, 0f);
	}

	public Platform(float width, float height, float rotation) {
		this(0f, 0f, width, height, rotation);
	}

	public Platform(float x, float y, float width, float height) {
		this(x, y, width, height, 0f);
	}

	public Platform(float x, float y, float width, float height, float rotation) {
		resetColors();
		setBounds(x, y, width, height, rotation);
	}

	public final void setBounds(float x, float y, float width, float height, float rotation) {
		posX = x;
		posY = y;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		update();
	}

	/**
	 * Back to opaque white with no flip and no mirror opt-in.
	 */
	public final void reset() {
		resetColors();
		setActive(false);
		setLocked(false);
		markDirty(false);
	}

	/**
	 * Rebuilds the corners, bounds and packed corner bytes from centre, size and rotation.
	 */
	public final void update() {
		final float hw = width * 0.5f;
		final float hh = height * 0.5f;
		final double rad = Math.toRadians(rotation);
		final float c = (float) Math.cos(rad);
		final float s = (float) Math.sin(rad);
		setCorner(0, -hw, hh, c, s);
		setCorner(1, hw, hh, c, s);
		setCorner(2, -hw, -hh, c, s);
		setCorner(3, hw, -hh, c, s);
		updateBounds();
		packCorners();
	}

	private void setCorner(int i, float lx, float ly, float c, float s) {
		corners[i * 2] = posX + lx * c - ly * s;
		corners[i * 2 + 1] = posY + lx * s + ly * c;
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
		this.width = width;
		this.height = height;
		update();
	}
}
