package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.vertex.RadialLight;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;

/**
 * The light of the GLOW_WORM level element: it flies from point to point around the visible
 * screen and lights it up.
 */
public final class GlowWormEffect extends RadialLight {

	/**
	 * Cursor into NoiseTable.table for the flight targets, shared by all glow worms; reset() makes
	 * a level's worms fly the same way each time it is played.
	 */
	private static int cursor = 0;

	private final Fader flightX, flightY;

	/** Time left on the current leg of the flight, in ms. */
	private int legTime = 0;

	public GlowWormEffect(float x, float y, float radius) {
		super(x, y, radius);
		flightX = new Fader(x);
		flightY = new Fader(y);
	}

	public static void reset() {
		cursor = 0;
	}

	private static float next() {
		if (cursor >= NoiseTable.table.length) cursor = 0;
		return NoiseTable.table[cursor++];
	}

	@Override
	public final void setFrame(int delta) {
		super.setFrame(delta);
		legTime -= delta;
		if (legTime <= 0) {
			// Next leg: a random point of the view, reached in 1.5 to 3 s.
			legTime = 1500 + (int) (1500 * next());
			flightX.fadeTo(GameScene.viewMinX + GameScene.viewWidth * next(), legTime);
			flightY.fadeTo(GameScene.viewMinY + GameScene.viewHeight * next(), legTime);
		}
		flightX.update(delta);
		flightY.update(delta);
		setPosition(flightX.value, flightY.value);
	}
}
