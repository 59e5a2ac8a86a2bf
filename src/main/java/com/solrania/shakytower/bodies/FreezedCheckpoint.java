package com.solrania.shakytower.bodies;

import com.solrania.core.util.Fader;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class FreezedCheckpoint models a fixed checkpoint that fades in together with a halo
 * drawn above it.
 *
 */
public final class FreezedCheckpoint extends Brick
{
	/** The fade. */
	private final Fader fade = new Fader(0);
	
	/** The Platform halo. */
	private final Platform halo;
	
	/** The halo layer. */
	private final int haloLayer;
	
	/** The faded. */
	boolean faded;
	
	/**
	 * Instantiates a new freezed checkpoint.
	 * 
	 * @param w the width
	 * @param h the height
	 * @param l the layer identifier
	 */
	public FreezedCheckpoint(final float w, final float h, final int l)
	{
		// The state is set in the constructor, after super() returns.
		super(w, h, false);
		
		this.state = BrickType.FREEZED_CHECKPOINT;
		
		this.halo = new Platform(.35f * w, .5f * h);
		this.halo.enabled = false;
		
		// The halo layer is 16 above the given l, not above this.layer, which init() sets to 119.
		this.haloLayer = l + 16;
		
		this.faded = false;
		
		// The fader starts at 0 and rises to 255 over 1000 ms. Its listener sets faded when it
		// finishes.
		this.fade.fadeTo(255, 1000);
		this.fade.setListener(new FreezeFadeListener(this));
	}
	
	@Override
	public final void setPosition(final float x, final float y, final float angle)
	{
		super.setPosition(x, y, angle);
		// The halo follows the position only. It does not rotate with the angle.
		this.halo.setPosition(x, y);
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		// Once faded is true, alpha is no longer written, so the last stepped value stays.
		if (!this.faded)
		{
			this.fade.update(frame);
			
			this.sprite.setAlpha((int) this.fade.value);
			// The cast happens before the halving, so the halo reaches at most 127 when the sprite
			// is at 255.
			this.halo.setAlpha((int) this.fade.value / 2);
		}
	}
	
	@Override
	public final void update()
	{
		GameScene.addSpriteToLayer(this.layer, this.sprite,
				2);
		// The halo is queued after the brick sprite and on its own layer.
		GameScene.addSpriteToLayer(this.haloLayer, this.halo,
				2);
	}
	
	@Override
	public final void moveKeepAngle(final float x, final float y)
	{
		super.moveKeepAngle(x, y);
		// This keeps the halo centred when the brick is moved without changing its angle.
		this.halo.setPosition(x, y);
	}
	
	@Override
	protected final void init()
	{
		super.init();
		
		this.layer       = 119;
		this.friction    = 2;
		this.dimmed      = false;
		this.enabled     = false;
		this.expires     = false;
		
		if (Worlds.selected != null)
			Worlds.selected.applyMatrix(this);
		else
		{
			this.colorR = 120;
			this.colorG = 190;
			this.colorB = 120;
		}
	}
}
