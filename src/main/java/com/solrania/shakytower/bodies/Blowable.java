package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Custom brick which will start as a static one but will start
 * falling once blown.
 * 
 */

public final class Blowable extends Brick {

	/**
	 * Offset of the second sprite from the brick's position.
	 */
	private float startX = 0.0f;
	/**
	 * The offset is set only by the polygon constructor; it stays 0 for the width and height
	 * constructor.
	 */
	private float startY = 0.0f;
	
	/**
	 * If it has been blown already.
	 */
	private boolean blown;
	
	/**
	 * The brick's own sprite and an overlay sprite, with their layers.
	 */
	private final Quad[] sprites = new Quad[2];
	private final int[] spriteLayers = new int[2];
	
	/**
	 * Creates a brick of the given size.
	 * 
	 * @param width
	 *            w
	 * @param height
	 *            h
	 */
	public Blowable(float width, float height) {
		super(width, height, false);
		buildSprites(width, height, true);
	}

	/**
	 * Creates the brick from a polygon shape.
	 * 
	 * @param shape
	 */
	public Blowable(PolygonData shape) {
		super(shape, false);
		// get the respective size
		final float sz = shape.getWidth() * 0.5f;
		this.startX = shape.getCenterX();
		this.startY = shape.getCenterY();
		// initialize the sprites once and for all
		buildSprites(sz, sz, false);
	}

	/**
	 * A common method to create the two sprites. Can shift if instructed.
	 * 
	 * @param width
	 * @param height
	 * @param shift
	 */
	private void buildSprites(float width, float height, final boolean shift) {
		// initialize the sprites
		this.sprites[0] = this.sprite;
		this.sprites[1] = new Platform(10000, 10000, width, height);
		// fit the bricks to the main sprite
		if (shift) {
			// Only the width and height constructor fits the overlay to the main sprite.
			fitSprite(this.sprites[1], width, height, 0.65f, 1.0f, 25.0f);
		}
		// drawing params
		this.sprites[1].setChanged(true);
		this.sprites[1].setAlpha(170);
		this.spriteLayers[0] = 119;
		// The main sprite draws on layer 119 and the overlay on 405, at alpha 170.
		this.spriteLayers[1] = 405;
	}
	
	/**
	 * Called whenever this brick is blown.
	 */
	public final void defaultMode() {
		// Only the first blow has an effect; later calls do nothing.
		if (!this.blown) {
			// make the body dynamic once
			if (!this.dynamic) {
				this.body.updateMass();
				this.dynamic = true;
			}
			this.expires = true;
			this.movable = true;
			this.frozen = false;
			// Alpha moves halfway to opaque; 170 becomes 212.
			this.colorA = (this.colorA + 255) / 2;
			this.sprite.setAlpha(this.colorA);
			// indicate that this brick has been blown
			this.blown = true;
		}
	}

	/**
	 * Keeps the first sprite in sync once the body is set up.
	 */
	@Override
	protected final void setupBody(final float x, final float y) {
		// do standard processing
		super.setupBody(x, y);
		// prepare the sprite once the body is ready
		this.sprites[0] = this.sprite;
	}
	
	/**
	 * Override position method in order to handle the second sprite.
	 */
	@Override
	public final void setPosition(float x, float y, final float angle) {
		// Once blown, the body reports its centre of mass (updateMass) while the sprite's polygon
		// is laid out about the body origin, so the sprite goes back by the rotated centre.
		if (this.blown) {
			final double a = Math.toRadians(angle);
			x -= (float) (body.centerX * Math.cos(a) - body.centerY * Math.sin(a));
			y -= (float) (body.centerX * Math.sin(a) + body.centerY * Math.cos(a));
		}
		// The overlay follows the position with the start offset but never rotates.
		super.setPosition(x, y, angle);
		// animate the replacement
		this.sprites[1].setTransform(startX + x, startY + y, 0);
	}
	

	/**
	 * Draws both sprites until the brick is blown, then only the main one.
	 */
	@Override
	public final void update() {
		// After the blow only slot 0, the main sprite, is drawn and the overlay is dropped.
		GameScene.addSpritesToLayer(this.spriteLayers, this.sprites, this.blown ? 1 : 2, 2);
	}

	/**
	 * Position without rotation.
	 */
	@Override
	public final void moveKeepAngle(final float x, final float y) {
		super.moveKeepAngle(x, y);
		// animate the replacement
		this.sprites[1].setTransform(startX + x, startY + y, 0);
	}
	
	@Override
	protected final void init() {
		super.init();
		this.density = 0.7f;
		this.state = BrickType.BLOWABLE;
		this.layer = 119;
		this.expires = false;
		this.dimmed = false;
		this.movable = false;
		this.frozen = true;
		// register ourselves with the world
		if (Worlds.selected != null) {
			// Without a selected world the brick is not registered, and its colour is forced to
			// white instead.
			Worlds.selected.applyMatrix(this);
		} else {
			// if we're in menu, force white
			colorR = 255;
			colorG = 255;
			colorB = 255;
		}
	}
	
}
