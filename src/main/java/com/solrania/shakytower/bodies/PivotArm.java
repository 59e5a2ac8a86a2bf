/*
 * The trapezoid stand under a PivotPlatform. Its top edge spans plus or minus width / 5 and its
 * bottom edge plus or minus width / 2, so it narrows toward the top. PivotPlatform passes a fifth
 * of its own width, so a 100-wide platform gets an arm 20 wide at the base and 8 wide at the top.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

final class PivotArm extends Brick {
	
	final PivotPlatform pivot;

	public PivotArm(PivotPlatform platform, float width, float height) {
		super(new PolygonData(-width / 5f, height / 2f, width / 5f, height / 2f, -width / 2f, -(height / 2f), width / 2f, -(height / 2f)), false);
		this.pivot = platform;
		dimmed = false;
		enabled = false;
		frozen = true;
		layer = 119;
	}

	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		// The world matrix is applied only when a world is selected.
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
