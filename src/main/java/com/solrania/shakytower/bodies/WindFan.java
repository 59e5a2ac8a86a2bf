package com.solrania.shakytower.bodies;

import com.solrania.core.util.NoiseTable;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Wind fan that pushes bricks and balloons in the rectangle above or below it.
 * 
 */

public final class WindFan extends Brick {

	/**
	 * Tick counter and interval for emitting mist.
	 */
	private int tickCounter = 0, eachTicks = 50;
	
	/**
	 * The direction the fan blows into: 1 upwards, -1 downwards.
	 */
	private float direction;
	
	/**
	 * Spiky emitter for the fog-like wind indicator.
	 */
	private final Platform mistEmitter;
	
	/**
	 * First two elements locate the base fan and mist emitted while subsequent
	 * ones are the mist dots.
	 */
	private final Platform[] particles;
	
	/**
	 * Layers for particles.
	 */
	private int[] particleLayers;
	
	/**
	 * Magnitude of the force we're applying on objects in front of the wind fan.
	 * Positive means we're blowing up while negative that we blow downwards.
	 */
	private final float force;
	
	/**
	 * Save the world for lookup.
	 */
	private final BrickTower world;
	
	/**
	 * Notable points for wind fan particles.
	 */
	private float leftEdge, rightEdge, centerY;
	
	/**
	 * Rectangle in which the force gets applied, from [minX, minY] to [maxX, maxY].
	 */
	private final float minX, maxX, minY, maxY;
	
	/**
	 * Constructs the fan as an object that alerts everything that enters a rectangle in
	 * front of it. This rectangle starts from the top of the object up to 'force' units
	 * above.
	 * 
	 * @param cX 
	 * 				starting point X
	 * @param cY 
	 * 				starting point Y
	 * @param wdth 
	 * 				width of the object
	 * @param hght 
	 * 				height of the object
	 * @param force
	 * 				are we applying force toward +/- Y?
	 */
	public WindFan(float cX, float cY, float wdth, float hght, float force, BrickTower world) {
		// A force of 0 counts as downwards (direction -1) and gives a rectangle of zero height.
		super(wdth, hght, false);
		// determine the direction based on force
		this.direction = force > 0.0f ? 1 : -1;
		// finish constructing the emitter
		this.dimmed = false;
		this.enabled = false;
		this.expires = false;
		this.frozen = true;
		this.world = world;
		this.layer = 315;
		// get the relative extents
		this.minX = cX - wdth / 2;
		this.maxX = cX + wdth / 2;
		// With cY 0 and hght 10, force 30 gives minY 5 and maxY 35, and force -30 gives maxY -5
		// and minY -35.
		if (force > 0) {
			// we're blowing upwards
			this.minY = cY + hght / 2;
			// friendly rectangle over it
			this.maxY = this.minY + force;
			// centerY is the top of the wind rectangle when blowing up.
			this.centerY = this.maxY;
		} else {
			// we're blowing downwards
			this.maxY = cY - hght / 2;
			this.minY = this.maxY + force;
			// When blowing down, centerY is the fan's top edge, cY + hght / 2; update skips
			// drawing when the view starts above it.
			this.centerY = this.maxY + hght;
		}
		this.force = force;
		// we're smoking
		this.mistEmitter = new Platform(wdth, hght * 0.38f);
		this.sprite.markDirty(false);
		this.mistEmitter.setLocked(force < 0);
		this.sprite.setLocked(force < 0);
		// build the particle system on top
		final int particleCount = (int) (wdth / 4);
		// One dot per 4 width units, clamped to 3..15, plus two fixed slots; width 40 gives 12
		// slots, width 100 gives 17 and width 8 gives 5.
		final int maxParticles = particleCount > 15 ? 15 : particleCount;
		this.particles = new Platform[(maxParticles < 3 ? 3 : maxParticles) + 2];
		this.particleLayers = new int[particles.length];
		// initialize the particles
		this.particles[0] = (Platform) this.sprite;
		this.particleLayers[0] = this.layer;
		this.particles[1] = this.mistEmitter;
		this.particleLayers[1] = 316;
		for (int i = 2; i < this.particles.length; i++) {
			this.particles[i] = new Platform(1, 1);
			this.particleLayers[i] = 108;
		}
		// The mist spans the width inset by 2 units on each side.
		this.leftEdge = cX - wdth / 2 + 2;
		this.rightEdge = cX + wdth / 2 - 2;
	}
	
	/**
	 * Keep track of the body.
	 */
	@Override
	public final void setPosition(final float x, final float y, final float az) {
		super.setPosition(x, y, az);
		// The emitter sits 0.46 times the sprite height toward the blow direction; height
		// 20 blowing up puts it 9.2 above.
		this.mistEmitter.setPosition(x, y + this.sprite.height * 0.46f * direction);
	}
	
	/**
	 * Check who's in front of the wind fan.
	 */
	@Override
	public final void setFrame(final int framesToAdvance) {
		super.setFrame(framesToAdvance);
		final int p = this.world.brickCount;
		final Brick[] bc = this.world.bricks;
		final float minX = this.minX;
		final float maxX = this.maxX;
		final float minY = this.minY;
		final float maxY = this.maxY;
		final float strength = this.force < 0 ? -this.force : this.force;
		// The loop starts at index 1, so the tower's first brick is never pushed.
		final float direction = this.direction;
		// push every dynamic, reactive brick inside the rectangle
		for (int i = 1; i < p; i++) {
			final Brick b = bc[i];
			// The push is (|force| - distance from the fan side) * frames * 2 * direction; with
			// force 30, minY 5 and a brick at 15, that is 40 upwards per frame. Blowing up, minY is
			// the fan side; blowing down, maxY is, so the push weakens with distance either way.
			// Balloons get a windFactor instead: 2.5 up, -0.5 down.
			if (b.lastX >= minX && b.lastX <= maxX && b.lastY >= minY && b.lastY <= maxY && b.dynamic && b.reactive) {
				// based on the target, we'll apply all manner of different forces
				final float force = (strength - (direction > 0 ? b.lastY - minY : maxY - b.lastY)) * framesToAdvance * 2 * direction;
				// blow upwards or downwards?
				if (b.state != BrickType.BALLOON) {
					b.body.applyImpulseAtCenter(0, force);
				} else {
					// inform the balloon to apply a middle force
					((Balloon) b).windFactor = this.force < 0 ? -0.5f : 2.5f;
				}
			}
		}
		// handle the spikes
		this.tickCounter += framesToAdvance;
		if (this.tickCounter >= this.eachTicks) {
			this.mistEmitter.toggleActive();
			// Subtracting keeps the remainder; a counter of 53 becomes 3.
			this.tickCounter -= this.eachTicks;
		}
	}
	
	/**
	 * Draws the fan, its mist emitter and randomly placed mist dots.
	 */
	@Override
	public final void update() {
		// this is indeed a fog effect, we only update this when in view
		if (!(GameScene.viewMinX > rightEdge || GameScene.viewMaxX < leftEdge || GameScene.viewMinY > centerY)) { 
			// Mist is rebuilt only when the view overlaps the fan's edges and does not start above
			// centerY.
			final float[] noise = NoiseTable.table;
			final Platform[] dots = this.particles;
			final int maxY = dots.length;
			final float afForce = force > 0 ? force : -force;
			final float noiseAnchor = afForce - 5;
			final float noiseMagnitude = afForce - 4;
			final float noiseDiff = (rightEdge - leftEdge);
			final float destY = minY;
			final float destX = leftEdge;
			// iterate
			for (int i = 2; i < maxY; i++) {
				final Platform smokeDot = dots[i];
				int index = NoiseTable.index;
				// Each dot reads five consecutive entries, so wrapping at 24995 keeps reads at or
				// below index 24998.
				if (index >= 24995) {
					index = 0;
				}
				final float smokeOffset = noise[index++] * noiseAnchor;
				final float sm = 1.0f + noise[index++] * (noiseMagnitude - smokeOffset);
				final float ofY = 1.0f + noise[index++] * 2;
				final float targetY = destY + smokeOffset + sm * 0.5f;
				final float targetX = destX + noise[index++] * noiseDiff;
				final int targetA = (int) (20 + noise[index++] * 21);
				// place the smoke dot
				smokeDot.setSize(ofY, sm);
				smokeDot.setPosition(targetX, targetY);
				// The shared NoiseTable.index is advanced so each dot and the next frame read
				// fresh entries.
				smokeDot.setAlpha(targetA);
				// increase the noise index
				NoiseTable.index = index;
			}
			// draw all the sprites together
			GameScene.addSpritesToLayer(this.particleLayers, this.particles, maxY, 2);
		}
	}
	
	/**
	 * Keeps the mist emitter with the body.
	 */
	@Override
	public final void moveKeepAngle(final float x, final float y) {
		super.moveKeepAngle(x, y);
		this.mistEmitter.setPosition(x, y + this.sprite.height * 0.46f * direction);
	}
}
