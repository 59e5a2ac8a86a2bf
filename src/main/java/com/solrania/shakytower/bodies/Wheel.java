package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

/**
 * Wheel custom body with four spokes jointed at the corners of its shape.
 */

public final class Wheel extends Brick {

	/**
	 * Pass this to construct the spokes.
	 */
	private PolygonData shape;
	
	/**
	 * References to the spokes.
	 */
	private final WheelSpoke[] spokes = new WheelSpoke[4];
	
	public Wheel(final float radius, final float radius2) {
		super(radius, radius2, true);
		// construct the shape
		final PolygonData pd = new PolygonData(-radius / 2, radius2 / 2, radius / 2, radius2 / 2, 
				-radius / 2, -radius2 / 2, radius / 2, -radius2 / 2); 
		// Corners in order top-left, top-right, bottom-left, bottom-right; Wheel(20, 10) gives
		// corners at (+/-10, +/-5).
		this.setShape(pd);
	}

	public Wheel(final PolygonData data) {
		super(data, true);
		this.setShape(data);
	}
	
	private void setShape(final PolygonData data) {
		this.enabled = false;
		this.expires = false;
		this.layer = 285;
		this.shape = data;
		// The wheel adds itself to the scene during construction.
		GameScene.appendObject(this);
	}
	
	/**
	 * Construct a spoke object between the center and specified position.
	 * 
	 * @param x
	 * @param y
	 * @param drainTo
	 */
	private WheelSpoke createSpoke(final float x, final float y, final BrickTower drainTo) {
		final WheelSpoke spoke = new WheelSpoke(this, this);
		// attach the body, create the joint
		drainTo.addBrick(spoke, x, y);
		// Each spoke pivots on the wheel's body; addBrick must run first so spoke.body exists.
		PhysicsWorld.joinRevolute(spoke.body, body, 2000);
		// make sure it gets drawn
		GameScene.appendObject(spoke);
		return spoke;
	}
	
	@Override
	public final void update(final float parentX, final float parentY, final BrickTower drainTo) {
		// Each call builds four new spokes at the shape corners offset by the parent position,
		// replacing any earlier references.
		super.update(parentX, parentY, drainTo);
		// construct spokes anchored to the spinning shape
		spokes[0] = createSpoke(shape.x1 + parentX, shape.y1 + parentY, drainTo);
		spokes[1] = createSpoke(shape.x2 + parentX, shape.y2 + parentY, drainTo);
		spokes[2] = createSpoke(shape.x3 + parentX, shape.y3 + parentY, drainTo);
		spokes[3] = createSpoke(shape.x4 + parentX, shape.y4 + parentY, drainTo);
		// pop?
		if(popped) {
			// A wheel popped before its spokes existed pops the new spokes right away.
			for(int i = 0; i < spokes.length; i++) {	
				if(!spokes[i].popped) {
					spokes[i].pop();	
				}
			}
		}
	}
	
	@Override
	protected final void init() {
		super.init();
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
		this.state = BrickType.WHEEL;
	}
	
	@Override
	public final void pop() {
		super.pop();
		for(int i = 0; i < spokes.length; i++) {
			// Spokes are null until update runs; already popped spokes are skipped.
			if(spokes[i] != null && !spokes[i].popped) {
				spokes[i].pop();
			}
		}
	}
}
