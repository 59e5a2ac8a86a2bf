package com.solrania.shakytower.bodies;

import com.solrania.core.util.NoiseTable;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

/**
 * Class PivotBody models a platform that rotates around an anchor.
 * Implementation note: this class is used in two conditions: a) as usual one-point rotating location;
 * b) as a platform which anchor point is translated at the side of the object.
 *
 */
public final class PivotBody extends Brick
{
	public PivotBody(final float x, final float y, final float w, final float h,
		final AnchorType anchor, final int corner, final BrickTower world)
	{
		// The corners go in as top-left, top-right, bottom-left, bottom-right. So x1,y1 to x4,y4
		// follow that order, which the corner switch below relies on.
		this(x, y, new PolygonData(-w / 2, h / 2, w / 2, h / 2, -w / 2, -h / 2, w / 2, -h / 2),
			anchor, corner, world);
	}
	
	public PivotBody(final float x, final float y, final PolygonData shape,
		final AnchorType anchor, final int corner, final BrickTower world)
	{
		super(shape, true);

		float pivotX = 0;
		float pivotY = 0;
		float hubRadius = 0;
		// The brick is added to the world before any joint is made, because the joints below read
		// this.body.
		world.addBrick(this, x, y);
		
		// Place the anchor at the middle of the chosen edge; the hub radius is half
		// the length of that edge.
		if (AnchorType.EDGE == anchor)
		{
			// With this corner order, 0 is the top edge, 1 the right, 2 the bottom and 3 the left.
			// Example: a 40 by 20 box with corner 1 gives pivot (20, 0) and hub radius 10.
			switch (corner)
			{
			case 0:
				pivotX = (shape.x1 + shape.x2) / 2;
				pivotY = (shape.y1 + shape.y2) / 2;
				hubRadius = NoiseTable.length(
					shape.x1 - shape.x2,
					shape.y1 - shape.y2) / 2;
				break;

			case 1:
				pivotX = (shape.x2 + shape.x4) / 2;
				pivotY = (shape.y2 + shape.y4) / 2;
				hubRadius = NoiseTable.length(
					shape.x2 - shape.x4,
					shape.y2 - shape.y4) / 2;
				break;

			case 2:
				pivotX = (shape.x4 + shape.x3) / 2;
				pivotY = (shape.y4 + shape.y3) / 2;
				hubRadius = NoiseTable.length(
					shape.x4 - shape.x3,
					shape.y4 - shape.y3) / 2;
				break;

			case 3:
				pivotX = (shape.x3 + shape.x1) / 2;
				pivotY = (shape.y3 + shape.y1) / 2;
				hubRadius = NoiseTable.length(
					shape.x3 - shape.x1,
					shape.y3 - shape.y1) / 2;
				break;

			// Any other corner value leaves the pivot at the centre and the hub radius at 0.
			default: break;
			}
			
			// Spawn new physics hub joint
			final PivotHub op = new PivotHub(this, hubRadius);
			// The hub is placed at the brick position plus the local pivot offset.
			world.addBrick(op, x + pivotX, y + pivotY);
			
			// Attach the hub to the first brick and this element to the hub
			GameScene.appendObject(op);
			// Both branches joint to world.bricks[0], so that slot must already hold a brick with
			// a body.
			PhysicsWorld.joinRevolute(op.body, world.bricks[0].body, 7000);
			PhysicsWorld.joinFixed(this.body, op.body);
		}
		else
		{
			// Any anchor other than EDGE, including null, revolves this body directly on
			// bricks[0].
			PhysicsWorld.joinRevolute(this.body, world.bricks[0].body, 10000);
			this.frozen = true;
		}
	}
	
	@Override
	public final void setFrame(final int frame) {}
	
	@Override
	protected final void init()
	{
		super.init();
		this.dimmed  = false;
		this.enabled = false;
		this.expires = false;
		this.movable = false;
		
		this.layer   = 119;
		
		if (Worlds.selected != null)
			Worlds.selected.applyMatrix(this);
	}
}
