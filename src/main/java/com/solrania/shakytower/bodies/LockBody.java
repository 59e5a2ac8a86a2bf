/*
 * Fixed lock brick drawn with a ring sprite on layer 117 above it. Nothing animates until handle()
 * is called: the ring then shrinks to 0.8 of its size in 500 ms, LockFadeListener starts a second
 * 500 ms stage that grows it to 1.5 while fadeTween falls to 0, and LockCompleteListener removes
 * the lock from the scene and the tower. setFrame turns the two tweens into sprite and ring alpha
 * and ring size.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.Fader;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickListener;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class LockBody class implements a colored lock with a ring; once handled it shrinks,
 * then grows and fades out, and is removed from the tower.
 * 
 */
public final class LockBody extends Brick implements BrickListener
{
	private int colorId = 0;
	
	/** The fade. */
	final Fader fadeTween = new Fader(1);
	
	/** The scale. */
	final Fader scaleTween = new Fader(1);
	
	/** True until the lock is handled. */
	private boolean idle = true;
	
	/** The max alpha. */
	private int alphaMax = 200;
	
	/** The Platform ring. */
	private Platform ring;
	
	/** The base width of the ring. */
	private float ringBaseX;
	
	/** The base height of the ring. */
	private float ringBaseY;
	
	/** The max shade. */
	private int shadeMax = 255;
	
	/**
	 * Instantiates a new lock body.
	 * 
	 * @param w the width
	 * @param h the height
	 */
	public LockBody(final float w, final float h)
	{
		super(w, h, false);
		this.layer = 119;
		this.state = BrickType.LOCK;

		this.ring = new Platform(100, 100);
		fitSprite(this.ring, w, h, .9f, .8f, 100);
		// The base size is read after fitting, so the scale tween multiplies the fitted ring size,
		// not the 100 by 100 it was created with.
		this.ringBaseX = this.ring.width;
		this.ringBaseY = this.ring.height;
		
		this.sprite.setAlpha(this.alphaMax);
	}
	
	/**
	 * Returns the id last passed to setColorId, or 0 if it was never called.
	 */
	public final int defaultMode()
	{
		return this.colorId;
	}
	
	@Override
	public final void setPosition(final float x, final float y, final float t)
	{
		super.setPosition(x, y, t);
		this.ring.setPosition(x, y);
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		// While idle the tweens are not advanced, so the sprite keeps alphaMax and the ring keeps
		// its fitted size.
		if (!this.idle)
		{
			this.fadeTween.update(frame);
			this.scaleTween.update(frame);
			// In the second stage, a fade value of 0.5 gives a sprite alpha of 100 (0.5 × 200) and
			// a ring alpha of 127 (0.5 × 255, truncated).
			this.sprite.setAlpha((int) (this.fadeTween.value * this.alphaMax));
			this.ring.setAlpha((int) (this.fadeTween.value * this.shadeMax));
			this.ring.setSize(this.ringBaseX * this.scaleTween.value,
					this.ringBaseY * this.scaleTween.value);
		}
	}
	
	@Override
	public final void handle(final BrickTower h)
	{
		this.idle = false;
		this.scaleTween.fadeTo(.8f, 500);
		// The listener fires when the shrink to 0.8 ends and chains the grow-and-fade stage.
		this.scaleTween.setListener(new LockFadeListener(this, this, h));
	}
	
	@Override
	public final void update()
	{
		GameScene.addSpriteToLayer(this.layer,
				this.sprite, 2);
		GameScene.addSpriteToLayer(117, this.ring,
				2);
	}
	
	@Override
	public final void moveKeepAngle(final float x, final float y)
	{
		super.moveKeepAngle(x, y);
		this.ring.setPosition(x, y);
	}
	
	@Override
	protected final void init()
	{
		super.init();
		
		// Reset default parameters
		this.dimmed  = false;
		this.enabled = false;
		this.expires = false;
		this.frozen  = true;

		if (Worlds.selected != null)
			Worlds.selected.applyMatrix(this);
	}


	public final void setColorId(final int colorId)
	{
		this.colorId = colorId;
		switch (colorId)
		{
			case 1:
				this.colorR = 255;
				this.colorG = 255;
				this.colorB = 255;
				break;
	
			case 2:
				this.colorR = 255;
				this.colorG = 255;
				this.colorB = 50;
				break;
	
			case 3:
				this.colorR = 235;
				this.colorG = 50;
				this.colorB = 50;
				break;
	
			case 4:
				this.colorR = 50;
				this.colorG = 255;
				this.colorB = 50;
				break;
	
			case 5:
				this.colorR = 100;
				this.colorG = 100;
				this.colorB = 255;
				break;
	
			case 6:
				this.colorR = 255;
				this.colorG = 50;
				this.colorB = 255;
				break;
	
			case 7:
				this.colorR = 50;
				this.colorG = 255;
				this.colorB = 255;
				break;
	
			case 8:
				this.colorR = 255;
				this.colorG = 165;
				this.colorB = 10;
				break;
	
			case 9:
				this.colorR = 125;
				this.colorG = 125;
				this.colorB = 125;
				break;
	
			// Any other id leaves the color from init() (the world matrix, if one was selected)
			// and still reapplies it below.
			default : break;
		}

		this.sprite.setColorAll(this.colorR, this.colorG, this.colorB);
		// The ring is a lighter shade, each channel averaged with 255, so id 3 (235, 50, 50) gives
		// a ring of (245, 152, 152).
		this.ring.setColorAll((this.colorR + 255) / 2, (this.colorG + 255) / 2, (this.colorB + 255) / 2);
	}
}
