/*
 * Builds a chain bridge centered on px. This brick is the first part at the left end, followed by
 * parts-2 BridgeLink bricks and a BridgeEnd at the right end. Each piece is joined to the one
 * before it by a distance joint, and each is added to the BrickTower and GameScene, left to right.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

public final class Bridge extends Brick {


    public Bridge(float px, float py, float length, float height, int parts, BrickTower world) {
        super(length / parts, height, false);
        dimmed = false;
        enabled = false;
        expires = false;
        movable = false;

        layer = 119;
        frozen = true;

        //center it
        PhysicsBody last;
        float x = px - length / 2f, y = py;
        // Example: px 0, length 10 and parts 5 give w 2 and x -5, so the first part sits at -4,
        // the links at -2, 0 and 2, and the end at 4.
        float w = length / parts;       //width of one part

        //the first part is the bridge itself
        world.addBrick(this, x + w / 2f, y);
        sprite.setTransform(x + w / 2f, y, 0f);
        GameScene.appendObject(this);
        last = body;


        //add linking up parts
        for (int i = 1; i < parts - 1; i++) {
            BridgeLink link = new BridgeLink(this, w / 2f);
            world.addBrick(link, x + w / 2f + i * w, y);
            PhysicsWorld.joinDistance(last, link.body);
            GameScene.appendObject(link);
            last = link.body;
        }

        //add ending bridge part
        BridgeEnd end = new BridgeEnd(this, w, height);
        world.addBrick(end, length / 2f + px - w / 2f, y);
        PhysicsWorld.joinDistance(last, end.body);
        GameScene.appendObject(end);
    }

    @Override
    protected void init() {
        super.init();
        if (Worlds.selected != null) {
            Worlds.selected.applyMatrix(this);
        }
    }

    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
