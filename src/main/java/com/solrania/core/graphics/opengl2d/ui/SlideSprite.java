package com.solrania.core.graphics.opengl2d.ui;

import com.solrania.core.graphics.opengl2d.skeleton.CameraController;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;

/**
 * A scrolling background sprite that simulates a parallax layer.
 * The sprite's scale and position are driven by the camera position
 * (pan) and zoom.
 * <p>
 * Until {@link #finishAnimation()} is called, the sprite's scale is
 * interpolated from the camera zoom and it is positioned relative to its
 * bottom edge. Afterwards the sprite follows the camera with parallax
 * offset factors, optionally clamped to the view bounds via {@link #clamped}.
 */
public final class SlideSprite extends Drawable2 {

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------

	/** Whether the sprite is currently playing the entry slide animation. */
	private boolean animating = true;

	/** Whether the sprite's position is clamped within view bounds. */
	private boolean clamped = false;

	/** Original design-time width. */
	protected final float width;

	/** Original design-time height. */
	protected final float height;

	/** Bottom edge (in world coordinates) used during intro animation. */
	public final float bottom;

	/** Texture ID passed to the scene when drawing. */
	private final int textureId;

	/** Parallax factor for horizontal camera pan. */
	private final float parallaxX;

	/** Parallax factor for vertical camera pan. */
	private final float parallaxY;

	/** Scale offset used during animation. */
	private float minScale;

	/** Range between min and max scale: 1.0 - minScale. */
	private float scaleRange;

	/** Aspect ratio (height / width) used to preserve proportions during scaling. */
	private final float aspect;

	/** The managed sprite instance. */
	public final Platform sprite;

	/** Original design-time X position. */
	protected final float baseX;

	/** Original design-time Y position. */
	protected final float baseY;

	/** Render layer passed to the scene (always 0). */
	private final int layer;

	// ---------------------------------------------------------
	// Init
	// ---------------------------------------------------------

	/**
	 * Creates a slide sprite (without custom scale range).
	 *
	 * @param x        Design-time X position.
	 * @param y        Design-time Y position.
	 * @param widthX   Sprite width.
	 * @param heightY  Sprite height.
	 * @param texture  Texture ID.
	 * @param panXInfluence  Parallax factor for camera X movement.
	 * @param panYInfluence  Parallax factor for camera Y movement.
	 */
	private SlideSprite(float x, float y, float widthX, float heightY, int texture, float panXInfluence,
			float panYInfluence) {
		this.baseX = x;
		this.baseY = y;
		this.width = widthX;
		this.height = heightY;
		// Height over width, e.g. 200x100 gives 0.5; setFrame derives height from width with it.
		this.aspect = heightY / widthX;
		this.textureId = texture;
		this.parallaxX = panXInfluence;
		this.parallaxY = panYInfluence;
		// With this default range, scale stays at 1 during animation whatever the zoom.
		minScale = 1;
		scaleRange = 1 - minScale;
		// The design-time bottom edge, e.g. y 100 and height 50 give 75.
		bottom = y - heightY / 2;
		this.sprite = new Platform(x, y, widthX, heightY);
		this.layer = 0;
	}

	/**
	 * Creates a slide sprite with a custom scale range.
	 *
	 * @param x          Design-time X position.
	 * @param y          Design-time Y position.
	 * @param widthX     Sprite width.
	 * @param heightY    Sprite height.
	 * @param texture    Texture ID.
	 * @param panInfluence Horizontal parallax factor.
	 * @param panYInfluence Vertical parallax factor.
	 * @param scaleDiff  Range of scale change; minimum scale = 1.0 - scaleDiff.
	 */
	public SlideSprite(float x, float y, float widthX, float heightY, int texture, float panInfluence,
			float panYInfluence, float scaleDiff) {
		this(x, y, widthX, heightY, texture, panInfluence, panYInfluence);
		this.scaleRange = scaleDiff;
		// scaleDiff 0.3 gives minScale 0.7; at zoom 2 the animated scale is 0.7 + 0.3 * 0.5 =
		// 0.85, and at zoom 1 it is 1.0.
		minScale = 1 - scaleDiff;
	}

	/** Ends the intro animation; returns to normal parallax behavior. */

	public final void finishAnimation() {
		// One-way: nothing sets animating back to true.
		this.animating = false;
	}

	@Override
	public final void setFrame(int f) {
		// during animation the scale is interpolated with the inverse camera zoom,
		// otherwise it is equal to the inverse camera zoom
		float scale = (1 / CameraController.zoom.value);
		if (animating) scale = minScale + (scaleRange * scale);
		final float newWidth = width * scale;
		// Height follows width so proportions hold at any scale.
		final float newHeight = newWidth * aspect;
		sprite.setSize(newWidth, newHeight);

		float y;
		if (animating) {
			// This is a bottom-edge position, e.g. bottom 75, panY 300, viewHeight 400, parallaxY
			// 0.5 give (300 - 200 - 75) * 0.5 + 75 = 87.5.
			y = ((CameraController.panY.value - GameScene.viewHeight / 2) - bottom) * parallaxY + bottom;
		} else {
			// After animation the base position scales with zoom as well.
			y = (baseY * scale) + (CameraController.panY.value * parallaxY);
		}
		float x;
		if (animating) {
			// During animation x is not scaled by zoom.
			x = baseX + CameraController.panX.value * parallaxX;
		} else {
			x = (baseX * scale) + (CameraController.panX.value * parallaxX);
		}
		if (clamped) {
			// keep the sprite covering the view bounds
			if ((y - newHeight / 2) > GameScene.viewMinY) y = GameScene.viewMinY + newHeight / 2;
			if (newHeight > GameScene.viewHeight && y < GameScene.viewMaxY) y = GameScene.viewMaxY - newHeight / 2;
			// The checks run in order, so a later one overrides an earlier one. The 1.01 factor
			// scales the bounds by 1%, e.g. -100 becomes -101.
			if ((x - newWidth / 2) > GameScene.viewMinX * 1.01f) x = GameScene.viewMinX * 1.01f + newWidth / 2;
			if ((x + newWidth / 2) < GameScene.viewMaxX * 1.01f) x = GameScene.viewMaxX * 1.01f - newWidth / 2;
		}

		// while animating, y is the bottom edge of the sprite
		if (animating) {
			// Half the height is added so the bottom edge lands on y.
			sprite.setPosition(x, y + newHeight / 2);
		} else sprite.setPosition(x, y);
	}

	@Override
	public final void update() {
		// Drawn on layer 0 every frame.
		GameScene.addSpriteToLayer(textureId, sprite, layer);
	}

	/** Enables clamping so the sprite never moves outside the view bounds. */
	public final void enableClamp() {
		// One-way: nothing turns clamping off.
		this.clamped = true;
	}

}
