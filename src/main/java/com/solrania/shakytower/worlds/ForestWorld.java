// The forest world, the first one and the only one open from the start.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class ForestWorld extends Stage {

    public ForestWorld() {
        super(Theme.FOREST, "森林世界", R.drawable.forest, R.raw.forest, R.drawable.forest_back, R.raw.forest_back, 7, 321, 2, 0.8f, Color.rgb(150, 200, 120), false, 710746, R.drawable.forest_world_icon);
        this.minX = 70;
        this.minY = 110;
        this.minZ = 50;
        this.maxX = 110;
        this.maxY = 150;
        this.maxZ = 80;
    }

    @Override
    public final void init() {
        this.cells[0] = new Level(R.raw.level_forest_first_steps, 714287);
        this.cells[1] = new Level(R.raw.level_forest_clearing, 714297);
        this.cells[2] = new Level(R.raw.level_forest_old_oak, 714307);
        this.cells[3] = new Level(R.raw.level_forest_log_pile, 714317);
        Worlds.addToHistory(this.cells[3]);
        this.cells[4] = new Level(R.raw.level_forest_mushrooms, 714327);
        this.cells[5] = new Level(R.raw.level_forest_canopy, 714337);
        this.cells[6] = new Level(R.raw.level_forest_fox_den, 714347);
    }

    /**
     * The fixed parts and blowable bricks get the world's colours; every other type, and a brick
     * without a type, gets the default colour.
     */
    @Override
    public final void applyMatrix(Brick brick) {
        int r = 120;
        int g = 85;
        int b = 45;
        int a = 255;
        if (brick.state != null) {
            switch (brick.state) {
                case BLOWABLE:
                    r = 150;
                    g = 110;
                    b = 60;
                    a = 200;
                    break;
                case FIXED:
                    r = 101;
                    g = 67;
                    b = 33;
                    a = 255;
                    break;
                case FIXED_SLIPPERY:
                    r = 90;
                    g = 140;
                    b = 70;
                    a = 255;
                    break;
                case FIXED_BALL:
                    r = 80;
                    g = 55;
                    b = 30;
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
        GameScene.setClearColor(150, 200, 235);
    }
}
