/*
 * An immovable FIXED_BALL brick. init disables it, turns off expiry and freezes it, then colours
 * it from the selected world through applyMatrix, or with a fixed RGB when no world is selected.
 * setFrame does nothing, so it never animates.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

public final class FixedBallBody extends Brick {

	@Override
	protected final void init() {
		super.init();
		friction = 2.0f;
		dimmed = false;
		enabled = false;
		expires = false;
		this.frozen = true;
		this.state = BrickType.FIXED_BALL;
		if (null != Worlds.selected) {
			Worlds.selected.applyMatrix(this);
		} else {
			colorR = 92;
			colorG = 51;
			colorB = 23;
		}
	}

	public FixedBallBody(float yPos) {
		super(yPos, false);
		this.layer = 317;
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		return;
	}
}
