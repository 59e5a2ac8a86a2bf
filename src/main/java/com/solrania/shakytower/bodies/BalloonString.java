/*
 * Invisible brick that hangs from a balloon. Its shape is a trapezoid whose bottom edge is a fifth
 * as wide as its top, and popping it pops its anchor balloon.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;

/**
 * Balloon string.
 * 
 */

final class BalloonString extends Brick {

	final Balloon balloon;
	private Balloon anchorBalloon;

	public BalloonString(final Balloon balloon, final float w, final float h, final Balloon anchorBalloon) {
		// The corners run top-left, top-right, bottom-left, bottom-right; with w = h = 10 the top
		// spans -5..5 at y 5 and the bottom spans -1..1 at y -5.
		super(new PolygonData(-w / 2, h / 2, w / 2, h / 2, -w / 10, -h / 2, w / 10, -h / 2), true);
		this.balloon = balloon;
		this.layer = 119;
		this.anchorBalloon = anchorBalloon;
	}
	
	/**
	 * The string is not drawn.
	 */
	@Override
	public final void update() {
	}
	
	@Override
	protected final void init() {
		super.init();
		this.density = 0.1f;
		this.friction = 0.0f;
		this.restitution = 0.1f;
		this.solid = false;
		this.enabled = false;
		this.reactive = false;
	}
	
	@Override
	public final void pop() {
		super.pop();
		this.anchorBalloon.pop();
	}
}
