package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

/**
 * Spoke of a wheel; popping it pops the wheel too.
 */

final class WheelSpoke extends Brick {
	
	/**
	 * Parent wheel.
	 */
	final Wheel wheel;
	
	/**
	 * Wheel popped along with this spoke.
	 */
	private final Wheel hub;
	
	/**
	 * Wheel passes itself as both arguments; only hub is popped.
	 */
	public WheelSpoke(final Wheel attachTo, final Wheel forward) {
		super(5.0f, true);
		this.wheel = attachTo;
		this.enabled = false;
		this.layer = 314;
		this.hub = forward;
	}

	@Override
	public final void pop() {
		super.pop();
		// Popping a spoke pops its wheel, which then pops the spokes not yet popped.
		this.hub.pop();
	}
	
}
