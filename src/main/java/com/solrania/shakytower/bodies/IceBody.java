package com.solrania.shakytower.bodies;

import com.solrania.core.util.NoiseTable;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Class IceBody. This class implements an ice cube whose frame switches between two
 * images at random intervals.
 * 
 */
public final class IceBody extends Brick
{
	/** The time passed, used to handle animations. */
	private int elapsed3 = 0;
	
	/** The interval until the next frame switch. */
	private int interval = NoiseTable.random(2000) + 1000;
	
	/**
	 * Instantiates a new ice body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public IceBody(final float w, final float h)
	{
		// attachSprite() runs after super() returns and copies the layer value current at that
		// time.
		super(w, h, true);
		attachSprite();
	}
	
	/**
	 * Instantiates a new ice body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public IceBody(final PolygonData poly)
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
		
		// frameIndex starts from the layer value. Unless that is 97, the first switch sets it to
		// 97.
		this.frameIndex = this.layer;
		this.quad = this.sprite;
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		if (this.body != null)
		{
			// The ice only switches frames once a physics body exists.
			this.elapsed3 += frame;
			if (this.elapsed3 > this.interval)
			{
				// Overshoot past the interval carries into the next wait rather than being
				// dropped.
				this.elapsed3 -= this.interval;
				// Later waits are 2000 plus a random(2000) draw, which is longer than the first
				// wait's base of 1000.
				this.interval = NoiseTable.random(2000) + 2000;
				// frameIndex alternates between 97 and 361. Any other value goes to 97.
				if (this.frameIndex == 97)
					this.frameIndex = 361;
				else
					this.frameIndex = 97;
			}
		}
	}
	
	@Override
	protected final void init()
	{
		super.init();
		this.friction = .05f;

		this.layer = 97;
		this.state = BrickType.ICE;
	}
}
