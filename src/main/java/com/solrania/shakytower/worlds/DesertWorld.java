// The desert world.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class DesertWorld extends Stage {

    public DesertWorld() {
        super(Theme.DESERT, "沙漠世界", R.drawable.desert, R.raw.desert, R.drawable.desert_back, R.raw.desert_back, 4, 323, 2, 0.55f, Color.rgb(230, 200, 130), false, 710766, R.drawable.desert_world_icon);
        this.minX = 200;
        this.minY = 160;
        this.minZ = 90;
        this.maxX = 240;
        this.maxY = 210;
        this.maxZ = 140;
    }

    @Override
    public final void init() {
        this.cells[0] = new Level(R.raw.level_desert_dunes, 714467);
        this.cells[1] = new Level(R.raw.level_desert_oasis, 714477);
        Worlds.addToHistory(this.cells[1]);
        this.cells[2] = new Level(R.raw.level_desert_cactus, 714487);
        this.cells[3] = new Level(R.raw.level_desert_sandstorm, 714497);
    }

    /**
     * The fixed parts and blowable bricks get the world's colours; every other type, and a brick
     * without a type, gets the default colour.
     */
    @Override
    public final void applyMatrix(Brick brick) {
        int r = 215;
        int g = 175;
        int b = 100;
        int a = 255;
        if (brick.state != null) {
            switch (brick.state) {
                case BLOWABLE:
                    r = 235;
                    g = 200;
                    b = 130;
                    a = 200;
                    break;
                case FIXED:
                    r = 190;
                    g = 140;
                    b = 70;
                    a = 255;
                    break;
                case FIXED_SLIPPERY:
                    r = 240;
                    g = 215;
                    b = 160;
                    a = 255;
                    break;
                case FIXED_BALL:
                    r = 170;
                    g = 120;
                    b = 60;
                    a = 255;
                    break;
                default:
                    break;
            }
        }
        brick.colorR = r;
        brick.colorG = g;
        brick.colorB = b;
        brick.colorA = a;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        GameScene.setClearColor(250, 225, 170);
    }
}
