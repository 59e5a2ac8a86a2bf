package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.core.util.Fader;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickListener;

/**
 * Fading plank custom body.
 */

public class FadingPlank extends Brick implements FadeListener {

	/**
	 * Up to 6 pieces that are handled when the plank finishes.
	 */
	private final BrickListener[] pieces = new BrickListener[6];
	
	/**
	 * Number of pieces added so far.
	 */
	private int pieceCount = 0;
	
	/**
	 * Frames since construction; fading can begin only after this passes 500.
	 */
	private int elapsed;
	
	/**
	 * Alpha/visibility of the plank.
	 */
	protected final Fader alpha;
	
	/**
	 * Scale of the plank.
	 */
	private final Fader scale;
	
	/**
	 * Whether we're still intact or have started fading.
	 */
	protected boolean intact;
	
	/**
	 * Whether the plank has a second sprite that grows while fading.
	 */
	private final boolean hasSprite;
	
	/**
	 * Second sprite, drawn while fading.
	 */
	protected final Platform sprite2;
	
	/**
	 * The tower this plank belongs to.
	 */
	protected final BrickTower world;

	/**
	 * Creates a plank of the given size, optionally with a second sprite.
	 * 
	 * @param locale
	 */
	public FadingPlank(final float width, final float height, final BrickTower locale, final boolean hasTexture) {
		super(width, height, false);
		this.intact = true;
		this.world = locale;
		this.elapsed = 0;
		alpha = new Fader(255.0f);
		alpha.setListener(this);
		scale = new Fader(1.0f);
		hasSprite = hasTexture;
		if (hasTexture) {
			sprite2 = new Platform(width, height);
			sprite2.setChanged(true);
		} else {
			sprite2 = null;
		}
	}
	
	/**
	 * Creates a 10x10 plank with a second sprite.
	 * 
	 * @param locale
	 */
	public FadingPlank(final BrickTower locale) {
		super(10, false);
		this.intact = true;
		this.world = locale;
		this.elapsed = 0;
		alpha = new Fader(255.0f);
		alpha.setListener(this);
		scale = new Fader(1.0f);
		hasSprite = true;
		sprite2 = new Platform(10, 10);
		sprite2.setChanged(true);
	}
	
	@Override
	public void setFrame(final int framesToAdvance) {
		super.setFrame(framesToAdvance);
		// how old is this body?
		elapsed += framesToAdvance;
		// handle fading
		if(!intact) {
			alpha.update(framesToAdvance);
			scale.update(framesToAdvance);
			sprite.setAlpha((int)alpha.value);
			if(hasSprite) {
				sprite2.setAlpha((int)alpha.value);
				// Scale runs from 1.0 to 1.8 over the same 500 frames in which alpha runs from 255
				// to 0, so a 10x10 plank ends up passing 18 and 18.
				sprite2.setSize(width * scale.value, height * scale.value);
			}
		}
		// see if we should start fading
		if(intact && elapsed > 500 && !(body == null) && !body.awake) {
			startFading();
		}
	}

	/**
	 * Override to sleep before adding.
	 */
	@Override
	public final void attach(final PhysicsBody attachTo, final float x, final float y) {
		super.attach(attachTo, x, y);
		attachTo.resetFilterMask();
		// The body starts asleep, so fading can begin as soon as 500 frames have passed unless
		// something wakes it.
		attachTo.sleep();
		if(hasSprite) {
			sprite2.setPosition(x, y);
		}
	}
	
	/**
	 * Adds a piece to be handled when the plank finishes.
	 * 
	 * @param piece
	 */
	protected final void addPiece(final BrickListener piece) {
		// Holds at most six pieces; a seventh call runs past the end of the array.
		pieces[pieceCount++] = piece;
	}
	
	@Override
	public final void onFinished() {
		// Pieces are handled before the plank leaves the scene.
		updatePieces();
		GameScene.removeObject(this);
	}
	
	@Override
	public void update() {
		GameScene.addSpriteToLayer(layer, sprite, 2);
		if (!intact && hasSprite) {
			// The second sprite is drawn only once fading has started.
			GameScene.addSpriteToLayer(layer, sprite2, 2);
		}
	}

	@Override
	protected void init() {
		super.init();
		this.dimmed = false;
		this.enabled = false;
		this.collidable = false;
		this.expires = false;
	}
	
	/**
	 * Handle the individual pieces here.
	 */
	protected void updatePieces() {
		for(int i = 0; i < pieceCount; i++) {
			pieces[i].handle(world);
		}
	}
	
	protected void startFading() {
		// The plank leaves the tower as soon as it starts fading; finish only removes it from the
		// scene.
		world.removeBrick(this);
		alpha.fadeTo(0.0f, 500);
		scale.fadeTo(1.8f, 500);
		intact = false;
	}
}
