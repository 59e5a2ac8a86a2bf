package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.brick.Brick;

/**
 * Pendulum custom brick that will swing left/right.
 */

public final class Pendulum extends Brick {

	/**
	 * Creates the pendulum, joins it to the tower's first brick and attaches the bob.
	 * 
	 * @see {@link PendulumBob}
	 */
	public Pendulum(final float x, final float y, final float sz, final BrickTower drainTo) {
		// The pendulum is sz wide and sz/5 tall.
		super(sz, sz / 5.0f, true);
		this.dimmed = false;
		this.enabled = false;
		this.movable = false;
		this.expires = false;
		this.frozen = true;
		// The brick is added to the tower before joining, because the joint needs this.body; the
		// tower must already hold a brick at index 0 to pivot on.
		this.layer = 119;
		// add these bricks to the system
		drainTo.addBrick(this, x, y);
		// add the joint
		PhysicsWorld.joinRevolute(this.body, drainTo.bricks[0].body, 10000.0f);
		// create the bob
		final PendulumBob pb = new PendulumBob(this, sz / 5, sz);
		// The bob is sz/5 wide and sz tall; sz 50 gives a 10x50 bob under a 50x10 pendulum.
		drainTo.addBrick(pb, x, y);
		PhysicsWorld.joinFixed(this.body, pb.body);
		GameScene.appendObject(pb);
	}
	
	/**
	 * Left empty, so the base per-frame processing never runs.
	 */
	@Override
	public final void setFrame(final int framesToAdvance) {
		
	}
	
	@Override
	protected final void init() {
		super.init();
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
