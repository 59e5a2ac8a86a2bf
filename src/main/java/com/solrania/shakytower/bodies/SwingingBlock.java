package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;

public final class SwingingBlock extends Brick {
	
	private boolean reversed = false;
	private int sinceFlip = 0;
	private int sinceStill = 0;
	private float velocity;
	private boolean startsRight;
	private boolean fast;

	public SwingingBlock(float x, float y, boolean faceRight) {
		super(x, y, true);
		layer = 288;
		dimmed = false;
		sprite.setActive(faceRight);
		// The push goes away from the facing side: facing right gives -110.
		velocity = faceRight ? -110 : 110;
		startsRight = faceRight;
		// Only a zero draw makes the block fast. Fast blocks turn only when stuck.
		fast = NoiseTable.random(3) == 0;
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		sinceFlip += i;
		if (NoiseTable.abs(deltaX) < 1f) {
			sinceStill += i;
		} else {
			sinceStill = 0;
		}
		// Being still for over 500 multiplies the push by 10 instead of 2, giving 1100 instead of
		// 220.
		float f = sinceStill > 500 ? 10 : 2;
		// Turn around once, after crossing the centre or getting stuck
		if (sinceFlip > 50 && reversed == false) {
			// A non-fast block turns when sprite.posX offset by width / 2 passes ±3 on the far
			// side. Any block turns after over 300 of stillness. reversed is never cleared.
			boolean flag = !fast && (!startsRight && sprite.posX + (sprite.width / 2f) > 3f || startsRight && sprite.posX - (sprite.width / 2f) < -3f) || sinceStill > 300;
			if (flag) {
				reversed = true;
				sprite.setActive(!startsRight);
				velocity = -velocity;
			}
		}
		// The upward impulse doubles while lastY is below viewportMinY + 20 + half the sprite height.
		float f1 = ((lastY < GameScene.viewportMinY + 20f + (sprite.height / 2f)) ? 420f : 210f);
		// body is not null-checked, so setFrame must run only once the body exists.
		body.applyImpulseAtCenter(velocity * f, f1);
	}

	@Override
	protected final void init() {
		super.init();
		density = 1f;
		blinking = true;
		friction = 0.1f;
		enabled = false;
	}
}
