/*
 * A platform brick held on a prismatic joint to the tower's first brick, so it can only slide
 * along one axis. It draws two quads: its own sprite under id 119 and an extra Platform overlay
 * under id 375. Both constructors add the brick to the world before building the overlay, and
 * setPosition and moveKeepAngle move the overlay along with it. For a horizontal platform the
 * overlay is rotated by 90.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

public final class DualPlatformBlock extends Brick {
	
	private final Quad[] segments = new Quad[2];
	private final int[] segmentIds = new int[2];
	private float offsetX = 0f;
	private float offsetY = 0f;
	private final boolean vertical;

	public DualPlatformBlock(float x, float y, float width, float height, BrickTower world, boolean vertical) {
		super(width, height, true);
		this.vertical = vertical;
		attachToWorld(x, y, world);
		// A vertical platform passes width then height as the overlay size; a horizontal one swaps
		// them, and the 90-degree rotation in setupSegments lines the overlay up again.
		setupSegments(vertical ? width : height, !vertical ? width : height, true);
	}

	public DualPlatformBlock(float x, float y, PolygonData polygon, BrickTower world, boolean vertical) {
		super(polygon, true);
		this.vertical = vertical;
		attachToWorld(x, y, world);
		// For a polygon, the overlay is 0.75 of the polygon width across and the full width long
		// (scaledWidth / 0.75), and it is offset by the polygon centre. For example, a width of 40
		// gives a 30 by 40 overlay.
		float scaledWidth = polygon.getWidth() * 0.75f;
		offsetX = polygon.getCenterX();
		offsetY = polygon.getCenterY();
		setupSegments(scaledWidth, scaledWidth / 0.75f, false);
	}

	private void setupSegments(float p1, float p2, boolean doFitting) {
		segments[0] = sprite;
		// The overlay starts at (10000, 10000), far from the play area, until the brick is first
		// positioned.
		segments[1] = new Platform(10000f, 10000f, p1, p2);
		if (doFitting) {
			fitSprite(segments[1], p1, p2, 0.8f, 0.75f, 48f);
		}
		segments[1].setChanged(true);
		if (!vertical) {
			segments[1].setTransform(10000f, 10000f, 90f);
		}
		layer = 119;
		segmentIds[0] = 119;
		segmentIds[1] = 375;
	}

	private void attachToWorld(float x, float y, BrickTower world) {
		world.addBrick(this, x, y);
		// Constrain movement to a single axis relative to the base brick
		if (vertical) {
			// Travel limits depend on the brick size. For example, height 20 allows a vertical
			// range of -185 to 385, and width 50 allows a horizontal range of -270 to 270.
			PhysicsWorld.joinPrismatic(body, world.bricks[0].body, 0f, 1f, -(195f - height / 2f), (395f - height / 2f));
		} else {
			PhysicsWorld.joinPrismatic(body, world.bricks[0].body, 1f, 0f, -(295f - width / 2f), (295f - width / 2f));
		}
	}

	@Override
	public final void setPosition(float x, float y, float angle) {
		super.setPosition(x, y, angle);
		// Keeps the overlay at the brick position plus the polygon-centre offset, rotated 0 when
		// vertical or 90 when horizontal.
		segments[1].setTransform(x + offsetX, y + offsetY, vertical ? 0 : 90);
	}

	@Override
	public final void setFrame(int i) {}

	@Override
	public final void update() {
		// Draws both quads with their ids in one call in place of the default drawing.
		GameScene.addSpritesToLayer(segmentIds, segments, 2, 2);
	}

	@Override
	public final void moveKeepAngle(float x, float y) {
		super.moveKeepAngle(x, y);
		segments[1].setTransform(offsetX + x, offsetY + y, vertical ? 0 : 90);
	}

	@Override
	protected final void init() {
		super.init();
		density = 2f;
		dimmed = false;
		enabled = false;
		movable = false;
		expires = false;
		frozen = true;
		layer = 119;
		// Without a selected world, a fixed pinkish colour is used instead of the world matrix.
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		} else {
			colorR = 200;
			colorG = 150;
			colorB = 150;
		}
	}
}
