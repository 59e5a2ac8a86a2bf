/*
 * Builds a fixed basket from a floor brick at the given point and two BasketWall bricks at its
 * ends, each joined to the floor by a revolute joint. The constructor adds all three to the
 * BrickTower and to GameScene, so creating the object is all a caller does. init applies the
 * selected world's matrix when one is selected.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

public final class Basket extends Brick {


    public Basket(float px, float py, float width, float height, BrickTower world) {
        // The first size argument is width minus height, floored at 1. For example, width 10 and
        // height 2 give 8, and the walls below then sit at px-4 and px+4.
        super(Math.max(1, width - height), height / 2f, true);
        dimmed = false;
        enabled = false;
        movable = false;
        expires = false;

        layer = 119;

        world.addBrick(this, px, py);
        GameScene.appendObject(this);


        BasketWall lwall = new BasketWall(this, height / 2f);
        world.addBrick(lwall, px - width / 2f + height / 2f, py);
        PhysicsWorld.joinRevolute(lwall.body, body, 2000f);
        GameScene.appendObject(lwall);

        BasketWall rwall = new BasketWall(this, height / 2f);
        world.addBrick(rwall, px + width / 2f - height / 2f, py);
        PhysicsWorld.joinRevolute(rwall.body, body, 2000f);
        GameScene.appendObject(rwall);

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
