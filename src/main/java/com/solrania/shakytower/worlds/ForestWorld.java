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
        // The arguments go to Stage unchanged; the six bounds set next form two corners with each
        // min below its max (70 to 110, 110 to 150, 50 to 80).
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
        // This world fills seven cells, 0 to 6, so its cells array needs at least seven slots; a
        // new level added here needs an index inside that array.
        this.cells[0] = new Level(R.raw.level_forest_first_steps, 714287);
        this.cells[1] = new Level(R.raw.level_forest_clearing, 714297);
        this.cells[2] = new Level(R.raw.level_forest_old_oak, 714307);
        this.cells[3] = new Level(R.raw.level_forest_log_pile, 714317);
        // Placed after cells[3] is assigned, so the log pile level is what Worlds registers;
        // moving it above that line would register the slot's earlier value.
        Worlds.addArtifactLevel(this.cells[3]);
        this.cells[4] = new Level(R.raw.level_forest_mushrooms, 714327);
        this.cells[5] = new Level(R.raw.level_forest_canopy, 714337);
        this.cells[6] = new Level(R.raw.level_forest_fox_den, 714347);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {120, 85, 45, 255, 150, 110, 60, 200, 101, 67, 33, 255, 90, 140, 70, 255, 80, 55, 30, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // Bricks are coloured from the shared static COLORS table; only its second group has an
        // alpha below 255 (200).
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Set after super.onEnter(), so this sky blue is the last clear colour set on entering.
        GameScene.setClearColor(150, 200, 235);
    }
}
