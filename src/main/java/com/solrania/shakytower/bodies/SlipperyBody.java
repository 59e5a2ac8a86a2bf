package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;

/**
 * Class SlipperyBody. This class implements a Brick
 * with a very low density, a super light (aerogel) brick.
 * 
 */
public final class SlipperyBody extends Brick
{
	/**
	 * Instantiates a new slippery body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public SlipperyBody(final float w, final float h)
	{
		super(w, h, true);
	}
	
	/**
	 * Instantiates a new slippery body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public SlipperyBody(final PolygonData poly)
	{
		super(poly, true);
	}
	
	@Override
	protected final void init()
	{
		super.init();
		// The density is set after super.init() so that it replaces whatever value the base class
		// left.
		this.density = 0.01f;
		this.layer = 95;
	}
}
