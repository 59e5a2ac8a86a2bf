package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

/**
 * Helper class PivotHub is the round hub a {@link PivotBody} rotates around.
 *
 */
final class PivotHub extends Brick
{
	/** The parent. */
	final PivotBody parent;
	
	public PivotHub(final PivotBody parent, final float radius)
	{
		// The hub is built from a radius, unlike the width and height bricks.
		super(radius, true);
		this.parent  = parent;
		
		this.dimmed  = false;
		this.enabled = false;
		this.expires = false;
		this.movable = false;
		this.frozen  = true;
		
		this.layer   = 314;
		// These flags are set after super() returns, so they replace the base values.
		this.sprite.setColorAll(50, 50, 50);
	}

	/**
	 * This empty override means the hub skips per-frame updates.
	 */
	@Override
	public final void setFrame(final int frame){}
}
