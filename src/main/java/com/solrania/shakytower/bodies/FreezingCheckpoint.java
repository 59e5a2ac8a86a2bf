package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class FreezingCheckpoint. This class implements a checkpoint with an inner circle
 * drawn in the center.
 * 
 */
public final class FreezingCheckpoint extends Checkpoint
{
	/** The inner circle. */
	private final Platform innerCircle;
	
	/**
	 * Instantiates a new freezing checkpoint.
	 * 
	 * @param w the index passed to the checkpoint
	 * @param h the width
	 * @param l the height
	 */
	public FreezingCheckpoint(final int w, final float h, final float l)
	{
		// w is passed to Checkpoint as its first argument. h and l are the brick's width and
		// height, despite the parameter docs.
		super(w, h, l);

		// These are assigned after super() returns, so they replace what the Checkpoint
		// constructor set.
		this.layer      = 106;
		this.haloFrame = 106;
		this.state      = BrickType.FREEZING_CHECKPOINT;

		// The inner circle is 80% of the brick size: 50 by 40 gives 40 by 32.
		this.innerCircle = new Platform(.8f * h, .8f * l);
		if (Worlds.selected != null)
			Worlds.selected.draw(this.innerCircle);
		this.innerCircle.setAlpha(100);

		this.enabled = false;
	}
	
	@Override
	public final void setPosition(final float px, final float py, final float t)
	{
		super.setPosition(px, py, t);
		this.innerCircle.setTransform(px, py, t);
	}
	
	@Override
	public final void update()
	{
		// The inner circle is queued on fixed layer 119 before super.update() adds the
		// checkpoint's own sprites.
		GameScene.addSpriteToLayer(119, this.innerCircle,
				2);
		super.update();
	}
	
	@Override
	public final void moveKeepAngle(final float px, final float py)
	{
		super.moveKeepAngle(px, py);
		// This keeps the inner circle centred on moves that keep the angle.
		this.innerCircle.setPosition(px, py);
	}
}
