/*
 * A heavy brick (density 30) with a random four-cornered shape. Each corner coordinate starts at
 * 1.5 or -1.5 and is pushed outward by its own NoiseTable.randomFloat(0f, 3f), so every instance
 * has a different outline.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;

public final class RandomPolygonBlock extends Brick {
	
	public RandomPolygonBlock() {
		super(new PolygonData(
				-1.5f - NoiseTable.randomFloat(0f,3f), 1.5f + NoiseTable.randomFloat(0f,3f),
				1.5f + NoiseTable.randomFloat(0f,3f), 1.5f + NoiseTable.randomFloat(0f,3f), 
				-1.5f - NoiseTable.randomFloat(0f,3f), -1.5f - NoiseTable.randomFloat(0f,3f), 
				1.5f + NoiseTable.randomFloat(0f,3f), -1.5f - NoiseTable.randomFloat(0f,3f)), true);
		// Uses the fixed layer 96 and stays undimmed.
		layer = 96;
		dimmed = false;
	}
	
	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		density = 30f;
	}
}
