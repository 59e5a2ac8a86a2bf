/*
 * Bob brick tied to a pendulum: it is unmovable, takes the selected world's matrix when one
 * exists, and does nothing per frame.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.brick.Brick;

/**
 * Pendulum bob, joined to the pendulum.
 */

final class PendulumBob extends Brick {
	
	final Pendulum pendulum;
	
	public PendulumBob(final Pendulum parent, final float w, final float h) {
		super(w, h, true);
		this.pendulum = parent;
		this.dimmed = false;
		this.enabled = false;
		this.movable = false;
		this.layer = 119;
	}
	
	@Override
	public final void setFrame(final int framesToAdvance) {
		// leave blank
	}

	@Override
	protected final void init() {
		super.init();
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
