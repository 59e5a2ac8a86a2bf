/*
 * Brick that waits until it has lived over 500 frames with its body asleep, then fades out. When
 * the fade finishes it removes itself from the tower and the scene and reports a supporter unlock
 * to the achievement manager. attach puts each new body to sleep, so resting pieces can qualify
 * for the fade.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.core.util.Fader;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

/**
 * Brick that fades out once it has come to rest and then removes itself.
 */

public final class TimedFadeBody extends Brick implements FadeListener {

	/**
	 * Fader for the alpha value.
	 */
	private final Fader fade = new Fader(1000.0f);
	
	private boolean fading = false;
	private int ticks = 0;
	
	/**
	 * The tower this brick belongs to.
	 */
	private final BrickTower world;
	
	public TimedFadeBody(float x, float y, BrickTower t) {
		super(x, y, false);
		this.layer = 119;
		this.world = t;
	}
	
	/**
	 * Forwarding constructor.
	 */
	public TimedFadeBody(PolygonData data, BrickTower t) {
		super(data, false);
		this.layer = 119;
		this.world = t;
	}
	
	@Override
	public final void setFrame(final int framesToAdvance) {
		super.setFrame(framesToAdvance);
		ticks += framesToAdvance;
		if(fading) {
			fade.update(framesToAdvance);
			// The fader starts at 1000, so the sprite keeps its alpha until the value falls under
			// 255, and only the tail of the fade shows.
			if (fade.value < 255.0f) {
				sprite.setAlpha((int) fade.value);
			}
		} else {
			if (ticks > 500 && body != null && !body.awake) {
				fading = true;
				// The listener is registered only here, so onFinished can fire only after fading
				// has started.
				fade.setListener(this);
				fade.fadeTo(0.0f, 2000);
			}
		}
	}

	@Override
	public final void attach(final PhysicsBody attachTo, final float x, final float y) {
		super.attach(attachTo, x, y);
		attachTo.sleep();
	}
	
	@Override
	public final void onFinished() {
		world.removeBrick(this);
		GameScene.removeObject(this);
		AchievementManager.getInstance().onSupporterUnlock();
	}
	
	@Override
	protected final void init() {
		super.init();
		this.dimmed = false;
		this.enabled = false;
		this.expires = false;
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
		this.colorA = 200;
	}
}
