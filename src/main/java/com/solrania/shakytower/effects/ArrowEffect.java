package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.sprite.PolygonSprite;

/**
 * The hint arrow of the ARROW level element: a sprite over the element's rectangle or polygon,
 * drawn with the atlas frame the level file gives (the element's value).
 */
public final class ArrowEffect extends Drawable2 {

	public ArrowEffect(float x, float y, float width, float height, int frame) {
		this(new Platform(x, y, width, height), frame);
	}

	/** The polygon's corners are relative to (x, y). */
	public ArrowEffect(float x, float y, PolygonData polygon, int frame) {
		this(new PolygonSprite(x, y, polygon), frame);
	}

	private ArrowEffect(Quad sprite, int frame) {
		// Drawn by the scene from quad and frameIndex.
		visible = false;
		quad = sprite;
		frameIndex = frame;
	}

	@Override
	public final void setFrame(int delta) {
	}

	@Override
	public final void update() {
	}
}
