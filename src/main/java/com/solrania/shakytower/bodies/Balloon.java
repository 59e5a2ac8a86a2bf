package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Balloon custom brick.
 */

public final class Balloon extends Brick {

	/**
	 * The string the balloon is tied to.
	 */
	private BalloonString string;
	
	/**
	 * The physics world.
	 */
	private BrickTower world;
	
	/**
	 * Multiplier for the vertical drift; reset to 1 every frame.
	 */
	public float windFactor = 1;
	
	/**
	 * Size of the balloon.
	 */
	private final float r;

	/**
	 * Used to adjust the drift.
	 */
	private final float driftScale;
	
	/**
	 * Brick constructor.
	 */
	public Balloon(final float sz) {
		super(sz, true);
		this.r = sz;
		this.layer = 114;
		// Drift grows with the brick's area; a 10x10 brick gives 100 / 150, about 0.67.
		this.driftScale = (this.width * this.height) / 150.0f;
		// replace the sprite with a larger one, keeping its colors
		final Quad backup = this.sprite;
		// The larger sprite, 2.1 by 3.25 times sz, replaces the one the base built, keeping its
		// colours.
		this.sprite = new Platform(10000, 10000, sz * 2.1f, sz * 3.25f);
		this.sprite.copyColorsFrom(backup);
		this.sprite.setChanged(true);
		// set the brick's type
		this.state = BrickType.BALLOON;
	}
	
	@Override
	public final void setPosition(final float x, final float y, final float angle) {
		super.setPosition(x, y, angle);
		if (this.string != null && this.string.dirty) {
			// While the string is dirty, the sprite sits halfway between the string and the
			// balloon; string at (0, 0) and balloon at (0, 10) gives (0, 5).
			final float sy = (string.lastY + y) / 2.0f;
			final float sx = (string.lastX + x) / 2.0f;
			this.sprite.setTransform(sx, sy, angle);
		}
	}

	@Override
	public final void update(final float parentX, final float parentY, final BrickTower locale) {
		// The string is added r below the parent position and fixed to the balloon's body.
		super.update(parentX, parentY, locale);
		// create a string following the balloon
		this.string = new BalloonString(this, r * 2, r * 2, this);
		locale.addBrick(this.string, parentX, parentY - r);
		// attach a joint to the balloon
		PhysicsWorld.joinFixed(this.string.body, this.body);
		GameScene.appendObject(string);
		// keep track of the world
		this.world = locale;
		// pop a string if this balloon was popped
		if (this.popped) {
			// A balloon popped before update also pops its new string.
			this.string.pop();
		}
	}

	@Override
	public final void setFrame(final int framesToAdvance) {
		// windFactor is used for this frame and then reset to 1, so a fan's setting lasts one
		// frame; 0 skips the impulse entirely.
		super.setFrame(framesToAdvance);
		// apply a force to the body if going at all
		if(this.body != null && world != null && windFactor != 0) {
			// The impulse opposes gravity; with gravityY -10, one frame, driftScale 1 and
			// windFactor 1, y is 10 / 15, about 0.67 upwards.
			float x = (world.gravityX * framesToAdvance * driftScale) / -15.0f;
			float y = (world.gravityY * framesToAdvance * driftScale) / -15.0f * windFactor;
			// apply impulse to the body
			this.body.applyImpulseAtCenter( x, y );
		}
		// reset wind flag
		windFactor = 1;
	}
	
	/**
	 * Draws the sprite on layer 365, overriding the default behavior.
	 */
	@Override
	public final void update() {
		GameScene.addSpriteToLayer(365, this.sprite, 2);
	}
	
	@Override
	protected final void init() {
		super.init();
		this.density = 0.01f;
		this.friction = 0.0f;
		this.restitution = 0.15f;
		this.solid = false;
		this.enabled = false;
		this.colorR = 255;
		this.colorG = 255;
		this.colorB = 255;
		this.colorA = 210;
	}
	
	@Override
	public final void pop() {
		super.pop();
		// The string is popped only while unpopped, since popping a string pops its balloon back.
		if (this.string != null && !this.string.popped) {
			this.string.pop();
		}
	}
}
