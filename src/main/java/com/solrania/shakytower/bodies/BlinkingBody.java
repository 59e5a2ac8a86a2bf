package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;

/**
 * The Class BlinkingBody.
 * This class implements a brick that blinks on a 6200 ms cycle: it is fully visible
 * from 300 to 4300 ms, faded from 4700 to 6200 ms, and toggles every frame in between.
 *
 */
public final class BlinkingBody extends Brick
{
	/**
	 * The timer starts at 300, the first fully visible moment of the cycle, so a new brick does
	 * not begin by flickering.
	 */
	private long timer2 = 300;
	private boolean visible3 = true;
	
	/**
	 * Instantiates a new blinking body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public BlinkingBody(final float w, final float h)
	{
		super(w, h, true);
	}
	
	/**
	 * Instantiates a new blinking body.
	 * 
	 * @param poly the shape as PolygonData
	 */
	public BlinkingBody(final PolygonData poly)
	{
		super(poly, true);
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);

		// Example: a timer of 6100 plus a 150 ms frame gives 6250, which wraps to 50 and falls in
		// the toggle range. Only one 6200 is subtracted. A frame long enough to push the timer
		// past 12400 leaves it above 6200, and no branch changes visibility.
		this.timer2 += frame;
		if (this.timer2 > 6200)
			this.timer2 -= 6200;
		
		if (this.timer2 < 300 || (this.timer2 > 4300 && this.timer2 < 4700))
		{
			this.visible3 = !this.visible3;
		}
		else if (this.timer2 >= 300 && this.timer2 <= 4300)
		{
			this.visible3 = true;
		}
		else if (this.timer2 >= 4700 && this.timer2 <= 6200)
		{
			this.visible3 = false;
		}
	}
	
	@Override
	public final void update()
	{
		// "Hidden" is alpha 40, not fully transparent.
		if (this.visible3)
			this.sprite.setAlpha(255);
		else
			this.sprite.setAlpha(40);
		
		GameScene.addSpriteToLayer(this.layer, sprite,
				2);
	}
	
	@Override
	protected final void init()
	{
		super.init();
		
		this.layer = 95;
	}
}
