/*
 * A seesaw built from a thin trapezoid plank and a PivotArm, joined by a revolute joint. The plank
 * is height / 4 thick, and its bottom edge is 0.8 of its top width. The constructor adds the plank
 * first and then the arm, so both bodies exist before the joint is made.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

public final class PivotPlatform extends Brick {
	
	public PivotPlatform(float x, float y, float width, float height, BrickTower world) {
		super(new PolygonData(-width / 2f, height / 8f, width / 2f, height / 8f, -(width / 2f) * 0.8f, -(height / 8f), (width / 2f) * 0.8f, -(height / 8f)), true);
		dimmed = false;
		enabled = false;
		movable = false;
		expires = false;
		frozen = true;
		layer = 119;
		// The plank is centred at y + height / 2 - height / 8, so its top edge lies at y + height
		// / 2.
		world.addBrick(this, x, ((height / 2f) + y) - (height / 8f));
		// The arm is 7/8 of the height and is centred at y - height / 16. It therefore spans y -
		// height / 2 to y + 3·height / 8, reaching up to the plank's centre.
		PivotArm pivot = new PivotArm(this, width / 5f, height - height / 8f);
		world.addBrick(pivot, x, y - height / 16f);
		GameScene.appendObject(pivot);
		// Joins the plank body to the arm body with a revolute joint, passing 2000 as its extra
		// argument.
		PhysicsWorld.joinRevolute(body, pivot.body, 2000f);
	}

	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
