/*
 * A FIDGET brick that, while it has a body and is not falling, gives itself a random velocity at
 * random intervals and uses its layer value to mark its phase. setFrame runs the base update
 * first, then returns early while flashing or once a flash method has set layer 287. While deltaY
 * exceeds 1.0 it holds layer 285 and plays a wobble sound about every 200 ms of falling. After a
 * jump or a fall, layer goes back to 286 once more than 1000 ms pass with no new jump or fall.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

public final class FidgetBall extends Brick {

	/**
	 * moveInterval starts at 500, so the first jump comes after 500 ms; later intervals are 2500
	 * ms plus a random amount.
	 */
	private int moveTime = 0, moveInterval = 500, fidgetTime = 0, wobbleTime;

	@Override
	protected final void init() {
		super.init();
		this.layer = 286;
		this.state = BrickType.FIDGET;
	}

	public FidgetBall(float xPos, float yPos) {
		super(xPos, yPos, true);
		sprite.setActive(NoiseTable.randomBoolean());
	}

	public FidgetBall(PolygonData vertices) {
		super(vertices, true);
		sprite.setActive(NoiseTable.randomBoolean());
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		super.setFrame(timeSinceLastUpdate);
		// No line in this class moves layer away from 287, so a flash stops the fidget logic for
		// good.
		if (flashing || 287 == layer) {
			return;
		}
		if (deltaY > 1.0F) {
			this.layer = 285;
			this.fidgetTime = 0;
			// fidgetTime is reset on every falling frame, so the return to layer 286 only counts
			// from the end of the fall.
			wobbleTime += timeSinceLastUpdate;
			if (wobbleTime > 200) {
				BackgroundMusic.playWobble();
				wobbleTime = 0;
			}
		} else if (null != body) {
			moveTime += timeSinceLastUpdate;
			wobbleTime = 0;

			// jump in a random direction at random intervals
			if (moveTime > moveInterval) {
				// Subtracting keeps the overshoot: moveTime 520 with interval 500 leaves 20 toward
				// the next interval.
				moveTime -= moveInterval;
				moveInterval = 2500 + NoiseTable.random(1500);
				float maxSlide = NoiseTable.randomFloat(175.0f, 350.0f);
				float maxJump = NoiseTable.randomFloat(175.0f, 350.0f);
				// The signs on the two axes are chosen independently, so the jump can go toward
				// any of the four diagonals.
				float velocityX = NoiseTable.randomBoolean() ? -maxSlide : maxSlide;
				float velocityY = NoiseTable.randomBoolean() ? -maxJump : maxJump;
				body.setLinearVelocity(velocityX, velocityY);
				layer = 284;
				this.fidgetTime = 0;
			}
		}
		// Layer 286 is the resting value; any other layer gets timed back to it.
		if (286 != layer) {
			fidgetTime += timeSinceLastUpdate;
			if (fidgetTime > 1000) {
				layer = 286;
			}
		}

	}

	@Override
	public final void flashRed() {
		super.flashRed();
		this.layer = 287;
	}

	@Override
	public final void flashPoison() {
		super.flashPoison();
		this.layer = 287;
	}

}
