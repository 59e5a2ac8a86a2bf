package com.solrania.shakytower.bodies;

import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Circle which can roll around on angled surfaces.
 * 
 */

public final class Ball extends Brick {

	/**
	 * Balls may get a random color override for a rainbow effect.
	 * 
	 * @param sz
	 *            size
	 * @param useRainbow
	 *            color effect?
	 */
	public Ball(final float sz, final boolean useRainbow) {
		// With the rainbow option, a draw of 0 from next(5) lets each channel start at 0;
		// otherwise channels stay between 100 and 255. Alpha is always between 150 and 230.
		super(sz, true);
		// use rainbow-like colors?
		if (useRainbow) {
			// will we use a color with full-saturation?
			final int fullSat = (NoiseTable.random(5) == 0) ? 0 : 100;
			// get a random color
			this.colorR = NoiseTable.randomInt(fullSat, 255);
			this.colorG = NoiseTable.randomInt(fullSat, 255);
			this.colorB = NoiseTable.randomInt(fullSat, 255);
			this.colorA = NoiseTable.randomInt(150, 230);
			// set the default color for this object
			this.setColor(colorR, colorG, colorB, colorA);
		}
	}

	@Override
	protected final void init() {
		super.init();
		// Layer and type are set in init.
		this.layer = 114;
		this.state = BrickType.BALL;
	}
}
