package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class FixedSlipperyBody models a fixed slippery Brick.
 *
 */
public final class FixedSlipperyBody extends Brick
{
	/**
	 * Instantiates a new fixed slippery body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public FixedSlipperyBody(final float w, final float h)
	{
		// Passes false where SlipperyBody passes true. Everything else about the fixed variant is
		// set in init().
		super(w, h, false);
	}
	
	/**
	 * Instantiates a new fixed slippery body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public FixedSlipperyBody(final PolygonData poly)
	{
		super(poly, false);
	}

	/**
	 * This empty override means the base per-frame update never runs for this body.
	 */
	@Override
	public final void setFrame(final int frame){}
	
	@Override
	protected final void init()
	{
		super.init();
		this.layer       = 119;
		this.friction    = 0;
		this.dimmed      = false;
		this.enabled     = false;
		this.expires     = false;
		
		this.frozen      = true;
		this.state       = BrickType.FIXED_SLIPPERY;
		
		// With a selected world the body is registered there. Without one it only gets a flat grey
		// tint.
		if (Worlds.selected != null)
		{
			Worlds.selected.applyMatrix(this);
		}
		else
		{
			this.colorR = 150;
			this.colorG = 150;
			this.colorB = 150;
		}
	}
}
