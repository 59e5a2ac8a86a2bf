/*
 * A bouncy brick (restitution 0.95, density 1.5) that, once it has a body, runs random cycles.
 * Each cycle starts on layer 359 and drops back to layer 99 once the elapsed time passes
 * alternateLength. After the first cycle, cycles are 2500 plus random(4000) long.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public final class RubberBlock extends Brick {
	
	private int elapsed7 = 0;
	private int cycleLength = NoiseTable.random(2000) + 1000;
	private int alternateLength = NoiseTable.random(1500) + 1000;

	public RubberBlock(float x, float y) {
		super(x, y, true);
	}

	public RubberBlock(PolygonData polygon) {
		super(polygon, true);
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		if (body != null) {
			elapsed7 += i;
			// Because layer 359 is set only when a cycle rolls over, it lasts from the start of a
			// cycle until alternateLength is passed.
			if (elapsed7 > alternateLength) {
				layer = 99;
			}
			if (elapsed7 > cycleLength) {
				// Subtracts the cycle length, so any overshoot carries into the next cycle.
				elapsed7 -= cycleLength;
				alternateLength = NoiseTable.random(1500) + 1000;
				cycleLength = NoiseTable.random(4000) + 2500;
				layer = 359;
			}
		}
	}

	@Override
	protected final void init() {
		super.init();
		restitution = 0.95f;
		density = 1.5f;
		layer = 99;
		state = BrickType.RUBBER;
	}
}
