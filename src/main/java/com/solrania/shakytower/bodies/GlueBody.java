package com.solrania.shakytower.bodies;

import com.solrania.core.util.NoiseTable;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Class GlueBody. This class implements a sticky jelly whose sprite is animated
 * at random intervals.
 * 
 */
public final class GlueBody extends Brick
{
	/** The time elapsed since the last animation step. */
	private int elapsed2 = 0;
	
	/** The interval until the next animation step. */
	private int interval = NoiseTable.random(2000) + 1000;
	
	/**
	 * Instantiates a new glue body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public GlueBody(final float w, final float h)
	{
		// attachSprite() runs after super() returns, so it sees the layer and sprite the base
		// constructor left.
		super(w, h, true);
		attachSprite();
	}
	
	/**
	 * Instantiates a new glue body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public GlueBody(final PolygonData poly)
	{
		super(poly, true);
		attachSprite();
	}
	
	/**
	 * Attach parent sprite to this object.
	 */
	private void attachSprite()
	{
		this.visible = false;
		
		// frameIndex takes whatever layer value is current when this runs, not the 100 that init()
		// assigns.
		this.frameIndex = this.layer;
		this.quad = this.sprite;
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		// The animation clock only runs once a physics body exists.
		if (this.body != null)
		{
			this.elapsed2 += frame;
			if (this.elapsed2 > this.interval)
			{
				// The interval is subtracted rather than the clock being reset, so overshoot
				// carries over. An elapsed time of 2600 against an interval of 2500 leaves 100.
				this.elapsed2 -= this.interval;
				// Each new wait is 1000 plus a NoiseTable.random(2000) draw, the same rule as the
				// first wait.
				this.interval = NoiseTable.random(2000) + 1000;
				this.quad.toggleActive();
			}
		}
	}
	
	@Override
	protected final void init()
	{
		super.init();
		// These values replace the ones super.init() set.
		this.friction    = 1000;
		this.restitution = 0;
		this.density     = .5f;
		
		this.layer = 100;
		this.state = BrickType.GLUE;
	}
}
