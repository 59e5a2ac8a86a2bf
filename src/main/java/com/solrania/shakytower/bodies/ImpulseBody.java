package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class ImpulseBody models a fixed strip whose sprite is placed only once, at the
 * first position it receives.
 *
 */
public final class ImpulseBody extends Brick
{
	private boolean go = false;
	
	/**
	 * Instantiates a new impulse body.
	 * 
	 * @param w the width
	 */
	public ImpulseBody(final float w)
	{
		// The height is fixed at 10. The sprite is later drawn at twice that, 20.
		super(w, 10, false);
		this.sprite.visible = false;
	}
	
	@Override
	public final void setFrame(final int frame)
	{
	}
	
	@Override
	public final void update()
	{
	}
	
	@Override
	public final void setPosition(final float x, final float y, final float angle)
	{
		// Only the first call positions the sprite. Later calls do nothing, and super.setPosition
		// is never called here.
		if (!this.go)
		{
			this.go = true;
			this.sprite.setSize(this.width, this.height * 2);
			this.sprite.setTransform(x, y, angle);
		}
	}
	
	@Override
	protected final void init()
	{
		super.init();
		this.dimmed  = false;
		this.enabled = false;
		this.frozen  = true;
		this.expires = false;

		this.layer   = 96;
		
		// Without a selected world, restitution keeps the value super.init() left.
		if (Worlds.selected != null)
			this.restitution = Worlds.selected.getImpulseRestitution();
	}
}
