/*
 * A heavy mercury brick (density 30, frozen) that, once it has a physics body, switches between
 * frames 98 and 364 at random intervals. The first interval is 500 plus random(1000), and later
 * ones are 500 plus random(1500).
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public final class ColorToggleBlock extends Brick {

	private int elapsed5 = 0;
	private int phaseDuration = NoiseTable.random(1000) + 500;

	public ColorToggleBlock(float x, float y) {
		super(x, y, true);
		defaultMode();
	}

	public ColorToggleBlock(PolygonData polygon) {
		super(polygon, true);
		defaultMode();
	}

	private void defaultMode() {
		visible = false;
		// Copies whatever value layer holds at construction into frameIndex and uses the sprite as
		// the drawn quad.
		frameIndex = layer;
		quad = sprite;
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		if (body != null) {
			elapsed5 += i;
			if (elapsed5 > phaseDuration) {
				// Subtracts rather than resetting to zero, so the time that ran past the end of
				// the phase carries over into the next phase.
				elapsed5 -= phaseDuration;
				phaseDuration = NoiseTable.random(1500) + 500;
				// Any frame other than 364, including the starting one, switches to 364.
				if (frameIndex == 364) {
					frameIndex = 98;
				} else {
					frameIndex = 364;
				}
			}
		}
	}

	@Override
	protected final void init() {
		super.init();
		density = 30f;
		frozen = true;
		layer = 98;
		state = BrickType.MERCURY;
	}
}
