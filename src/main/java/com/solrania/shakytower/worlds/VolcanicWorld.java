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
        // The arguments go to Stage unchanged; the bounds that follow pair each min with a larger
        // max (90 to 200, 30 to 70, 20 to 30).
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
        // init writes cells 0 to 3, so the cells array must have at least four slots.
        this.cells[0] = new Level(R.raw.level_volcanic_crater, 714837);
        this.cells[1] = new Level(R.raw.level_volcanic_lava_flow, 714847);
        this.cells[2] = new Level(R.raw.level_volcanic_ash_cloud, 714857);
        // Called after cells[2] is assigned, so Worlds gets the ash cloud level of the third cell,
        // not an earlier value of that slot.
        Worlds.addArtifactLevel(this.cells[2]);
        this.cells[3] = new Level(R.raw.level_volcanic_eruption, 714867);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {150, 60, 35, 255, 220, 90, 40, 190, 70, 40, 35, 255, 180, 60, 30, 255, 50, 30, 25, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // All bricks share the static COLORS table; its second group alone has an alpha below 255
        // (190).
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Set after super.onEnter(), so this dark red is the last clear colour set on entering.
        GameScene.setClearColor(60, 25, 20);
    }
}
