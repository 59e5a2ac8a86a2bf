/*
 * A FadingPlank whose piece update runs the plank's own handling first and then sets the given
 * BrickType on the challenge GameScene.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.scenario.challenge.GameScene;

public final class ItemBlock extends FadingPlank {


    private final GameScene scene;
    private final BrickType type;

    public ItemBlock(float width, float height, BrickType type, BrickTower world, GameScene scene) {
        super(width, height, world, true);
        this.type = type;
        this.scene = scene;

        layer = 296;
    }

    @Override
    protected void updatePieces() {
        super.updatePieces();
        scene.setBrickType(type);
    }

}
