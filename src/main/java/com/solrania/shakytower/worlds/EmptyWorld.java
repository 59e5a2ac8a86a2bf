// The world of user levels whose file names the empty theme: no cells, no textures, no ambience.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;

public final class EmptyWorld extends Stage {

    public EmptyWorld() {
        super(Theme.EMPTY, "空世界", 0, 0, 0, 0, 0, 0, 2, 0f, Color.rgb(255, 255, 255), false, 0, 0);
    }

    /**
     * There are no cells to fill. Worlds never calls this, as the empty world is not in its slots.
     */
    @Override
    public final void init() {
    }

    /**
     * Bricks are a neutral grey, as the world has no colours of its own.
     */
    @Override
    public final void applyMatrix(Brick brick) {
        brick.colorR = 160;
        brick.colorG = 160;
        brick.colorB = 160;
        brick.colorA = 255;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        GameScene.setClearColor(255, 255, 255);
    }
}
