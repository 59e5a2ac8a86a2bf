package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;

/**
 * Class PaintedBlock. This class represents a fading plank with a colored tint; when its
 * pieces are updated it passes its color to the tint surface.
 * 
 */
public final class PaintedBlock extends FadingPlank
{
	/**
	 * The channels stay white until setRgb is called.
	 */
	private short red = 255;
	private short green = 255;
	private short blue = 255;

	/** The surface we send color ticks to. */
	private final com.solrania.shakytower.scenario.challenge.GameScene colorSink;
	
	/** The tint. */
	private final Platform tint;
	
	/**
	 * Instantiates a new painted block.
	 * 
	 * @param w the width
	 * @param h the height
	 * @param b the b
	 * @param s the s
	 */
	public PaintedBlock(final float w, final float h, final BrickTower b, final com.solrania.shakytower.scenario.challenge.GameScene s)
	{
		// Passes false where ColoredBlock passes true.
		super(w, h, b, false);

		this.colorSink = s;
		this.layer = 106;
		
		// The tint is half the shorter side on both axes, so 60 by 40 gives 20 by 20.
		final float min = Math.min(w, h) / 2;
		this.tint = new Platform(min, min);
	}
	
	@Override
	public final void setPosition(final float x, final float y, final float t)
	{
		super.setPosition(x, y, t);
		this.tint.setPosition(x, y);
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		// The tint follows the plank's alpha only once the plank is no longer intact.
		if (!this.intact)
			this.tint.setAlpha((int) this.alpha.value);
	}
	
	public final void setRgb(final int r, final int g, final int b)
	{
		// Values are stored as short. Values from 0 to 255 keep their value.
		this.red   = (short) r;
		this.green = (short) g;
		this.blue  = (short) b;
		
		// The plank is tinted halfway to white: 0,100,200 gives 127,177,227.
		this.sprite.setColorAll((r + 255) / 2, (g + 255) / 2, (b + 255) / 2);
		this.tint.setColorAll(r, g, b);
	}
	
	@Override
	public final void update()
	{
		GameScene.addSpriteToLayer(this.layer, this.sprite,
				2);
		// The tint is queued on fixed layer 106 after the plank sprite.
		GameScene.addSpriteToLayer(106, this.tint,
				2);
	}
	
	@Override
	protected final void updatePieces()
	{
		super.updatePieces();
		GameScene.enableTint();
		// The stored color reaches the tint surface only after the base piece update.
		this.colorSink.setColorChannels(this.red, this.green, this.blue, true);
	}
}
