/*
 * A normal brick that, once it has a body, runs random phases. Each phase starts on frame 360 and
 * switches to frame 95 once the time in the phase passes warningThreshold. The first phase is 2500
 * plus random(2500) long, with a threshold of 60.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public final class RandomTimedBlock extends Brick {
	
	private int elapsed6 = 0;
	private int phaseDuration = NoiseTable.random(2500) + 2500;
	private int warningThreshold = 60;
	
	public RandomTimedBlock(float x, float y) {
		super(x, y, true);
		defaultMode();
	}
	
	public RandomTimedBlock(PolygonData polygon) {
		super(polygon, true);
		defaultMode();
	}

	private void defaultMode() {
		visible = false;
		frameIndex = layer;
		quad = sprite;
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		if (body != null) {
			elapsed6 += i;
			// Because frame 360 is set only at the start of a phase, it stays visible until
			// warningThreshold is passed and frame 95 takes over.
			if (elapsed6 > warningThreshold) {
				frameIndex = 95;
			}
			if (elapsed6 > phaseDuration) {
				// Subtracts the phase length, so any overshoot carries into the next phase.
				elapsed6 -= phaseDuration;
				// When random(10) returns 0, the next phase has a long lead of 1250 plus
				// random(2000) and a length of 4500 plus random(3000). Otherwise the lead is 125
				// plus random(125) and the length 3500 plus random(3500).
				boolean flag = NoiseTable.random(10) != 0;
				if (flag) {
					warningThreshold = NoiseTable.random(125) + 125;
					phaseDuration = NoiseTable.random(3500) + 3500;
				} else {
					warningThreshold = NoiseTable.random(2000) + 1250;
					phaseDuration = NoiseTable.random(3000) + 4500;
				}
				frameIndex = 360;
			}
		}
	}

	@Override
	protected final void init() {
		super.init();
		layer = 95;
		colorR = 255;
		colorG = 255;
		colorB = 255;
		state = BrickType.NORMAL;
	}
}
