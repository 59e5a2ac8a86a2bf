/*
 * Builds a hanging chain of linkCount pieces that together span totalLength and are centred
 * vertically on y. The block itself is the top link, sized linkWidth by totalLength / linkCount,
 * and each lower link is a ChainLink placed one link length further down. Each link is tied to the
 * one above with a distance joint. For example, totalLength 100 and linkCount 4 give 25-long links
 * centred at y + 37.5, y + 12.5, y - 12.5 and y - 37.5.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

public final class ChainBlock extends Brick {
	
	public ChainBlock(float x, float y, float linkWidth, float totalLength, int linkCount, BrickTower world) {
		super(linkWidth, totalLength / (float) linkCount, false);
		dimmed = false;
		enabled = false;
		expires = false;
		frozen = true;
		layer = 119;
		float linkLength = totalLength / linkCount;
		// Puts the top link's centre half a link below y + totalLength / 2, so the top edge of the
		// chain sits exactly at y + totalLength / 2.
		world.addBrick(this, x, ((totalLength / 2f) + y) - linkLength / 2f);
		GameScene.appendObject(this);
		// The top brick's body is the anchor for the first joint, and each later link becomes the
		// anchor for the next one; with linkCount 1 the loop never runs.
		PhysicsBody previousBody = body;
		// Hang the remaining links below the top one
		for (int i = 1; i < linkCount; i++) {
			ChainLink link = new ChainLink(this, linkLength / 2f);
			world.addBrick(link, x, ((totalLength / 2f) + y) - linkLength / 2f - (i * linkLength));
			PhysicsWorld.joinDistance(previousBody, link.body);
			GameScene.appendObject(link);
			previousBody = link.body;
		}
	}

	@Override
	public final void setFrame(int i) {

	}

	@Override
	protected final void init() {
		super.init();
		// The world matrix is applied only when a world is selected; otherwise the brick keeps its
		// default look.
		if (Worlds.selected != null) {
			Worlds.selected.applyMatrix(this);
		}
	}
}
