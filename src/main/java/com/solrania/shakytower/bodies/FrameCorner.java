package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

/**
 * Helper class for the round corner bodies of a {@link BoxFrame}.
 */
final class FrameCorner extends Brick
{
	/** The parent object. */
	final BoxFrame parent;
	
	/**
	 * Instantiates a new frame corner.
	 * 
	 * @param parent the parent
	 * @param inset the {@link Brick} inset
	 */
	public FrameCorner(final BoxFrame parent, final float inset)
	{
		// The radius is the frame's inset, 3.5 by default.
		super(inset, true);
		this.parent = parent;
		
		this.enabled = false;
		
		// Adjust physics attributes
		this.restitution = .8f;
		// These values are set after super() returns, so they replace the base physics values.
		this.friction = .05f;
		
		this.layer = 113;
	}
}
