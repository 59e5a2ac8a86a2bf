package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * The Class GyroBody. This class implements a blinking blue-tinted Brick.
 * 
 */
public final class GyroBody extends Brick
{
	/**
	 * Instantiates a new gyro body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public GyroBody(final float w, final float h)
	{
		// This brick stays movable, as with the other true-flag bricks.
		super(w, h, true);
	}
	
	/**
	 * Instantiates a new gyro body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public GyroBody(final PolygonData poly)
	{
		super(poly, true);
	}
	
	@Override
	protected final void init()
	{
		// Blinking, the blue tint, friction and state are all set after super.init() so they
		// replace its defaults.
		super.init();
		this.layer       = 95;
		this.blinking    = true;
		this.colorR      = 155;
		this.colorG      = 155;
		this.colorB      = 255;
		this.friction    = .5f;
		this.state       = BrickType.GYRO;
	}
}
