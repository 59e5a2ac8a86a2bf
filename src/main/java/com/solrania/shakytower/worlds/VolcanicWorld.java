// The volcanic world, the last one.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class VolcanicWorld extends Stage {

    public VolcanicWorld() {
        super(Theme.VOLCANIC, "火山世界", R.drawable.volcanic, R.raw.volcanic, R.drawable.volcanic_back, R.raw.volcanic_back, 4, 326, 2, 0.45f, Color.rgb(220, 110, 70), true, 710816, R.drawable.volcanic_world_icon);
        this.minX = 90;
        this.minY = 30;
        this.minZ = 20;
        this.maxX = 200;
        this.maxY = 70;
        this.maxZ = 30;
    }

    @Override
    public final void init() {
        this.cells[0] = new Level(R.raw.level_volcanic_crater, 714837);
        this.cells[1] = new Level(R.raw.level_volcanic_lava_flow, 714847);
        this.cells[2] = new Level(R.raw.level_volcanic_ash_cloud, 714857);
        Worlds.addToHistory(this.cells[2]);
        this.cells[3] = new Level(R.raw.level_volcanic_eruption, 714867);
    }

    /**
     * The fixed parts and blowable bricks get the world's colours; every other type, and a brick
     * without a type, gets the default colour.
     */
    @Override
    public final void applyMatrix(Brick brick) {
        int r = 150;
        int g = 60;
        int b = 35;
        int a = 255;
        if (brick.state != null) {
            switch (brick.state) {
                case BLOWABLE:
                    r = 220;
                    g = 90;
                    b = 40;
                    a = 190;
                    break;
                case FIXED:
                    r = 70;
                    g = 40;
                    b = 35;
                    a = 255;
                    break;
                case FIXED_SLIPPERY:
                    r = 180;
                    g = 60;
                    b = 30;
                    a = 255;
                    break;
                case FIXED_BALL:
                    r = 50;
                    g = 30;
                    b = 25;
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
        GameScene.setClearColor(60, 25, 20);
    }
}
