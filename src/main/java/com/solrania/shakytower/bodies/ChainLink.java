/*
 * A lower link of a ChainBlock; ChainBlock builds it with half the link length as its size
 * argument and keeps it as its parent. Its init sets a fixed grey-olive colour (130, 130, 100)
 * after the superclass defaults.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

final class ChainLink extends Brick {
	
	final ChainBlock parent;

	public ChainLink(ChainBlock parent, float halfLength) {
		super(halfLength, true);
		this.parent = parent;
		dimmed = false;
		enabled = false;
		movable = false;
		blinking = true;
		layer = 317;
	}

	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		colorR = 130;
		colorG = 130;
		colorB = 100;
	}
}
