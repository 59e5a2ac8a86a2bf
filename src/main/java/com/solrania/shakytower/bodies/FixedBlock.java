/*
 * A static FIXED brick that is disabled, frozen and never expires, coloured by the selected world
 * or else a plain grey. Both constructors hide it through defaultMode, and setFrame does nothing.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

public final class FixedBlock extends Brick {

	@Override
	protected final void init() {
		super.init();
		layer = 119;
		friction = 2.0f;
		dimmed = false;
		enabled = false;
		expires = false;
		frozen = true;
		state = BrickType.FIXED;
		if (null != Worlds.selected) {
			Worlds.selected.applyMatrix(this);
		} else {
			colorR = 130;
			colorG = 130;
			colorB = 130;
		}
	}

	public FixedBlock(float xPos, float yPos) {
		super(xPos, yPos, false);
		defaultMode();
	}

	public FixedBlock(PolygonData vertices) {
		super(vertices, false);
		defaultMode();
	}

	/**
	 * Runs after the super constructor returns. frameIndex takes whatever layer holds at that
	 * point, and quad is pointed at the brick's own sprite.
	 */
	private void defaultMode() {
		visible = false;
		frameIndex = layer;
		quad = sprite;
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		return;
	}

}
