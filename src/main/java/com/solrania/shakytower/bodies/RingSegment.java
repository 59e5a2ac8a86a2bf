/*
 * One segment of a RingBlock, which keeps a reference to its ring. Its rotation angle is stored in
 * the inherited timer field. In init it applies the selected world's matrix when a world is
 * selected.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

final class RingSegment extends Brick {
	
	final RingBlock ring;

	public RingSegment(RingBlock ring, PolygonData shape, float angle) {
		super(shape, true);
		this.ring = ring;
		dimmed = false;
		expires = false;
		enabled = false;
		movable = false;
		layer = 119;
		// The angle is handed to the base class through timer rather than kept in a field of its
		// own.
		timer = angle;
	}

	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
