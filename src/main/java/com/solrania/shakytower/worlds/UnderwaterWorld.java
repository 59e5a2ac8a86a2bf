// The underwater world. Its test tube is filled from the top.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class UnderwaterWorld extends Stage {

    public UnderwaterWorld() {
        // The arguments go to Stage as they are; the bounds that follow pair each min with a
        // larger max (30 to 60, 90 to 140, 140 to 180).
        super(Theme.UNDERWATER, "水下世界", R.drawable.underwater, R.raw.underwater, R.drawable.underwater_back, R.raw.underwater_back, 4, 324, 2, 0.75f, Color.rgb(100, 170, 210), true, 710776, R.drawable.underwater_world_icon);
        this.minX = 30;
        this.minY = 90;
        this.minZ = 140;
        this.maxX = 60;
        this.maxY = 140;
        this.maxZ = 180;
    }

    @Override
    public final void init() {
        // init writes cells 0 to 3, so the cells array must hold at least four slots.
        this.cells[0] = new Level(R.raw.level_underwater_coral_reef, 714507);
        this.cells[1] = new Level(R.raw.level_underwater_sunken_ship, 714517);
        this.cells[2] = new Level(R.raw.level_underwater_seaweed, 714527);
        // Called once cells[2] is assigned, so Worlds receives the seaweed level of the third
        // cell, not the slot's earlier value.
        Worlds.addArtifactLevel(this.cells[2]);
        this.cells[3] = new Level(R.raw.level_underwater_deep_sea, 714537);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {70, 150, 170, 255, 90, 180, 190, 180, 40, 110, 130, 255, 110, 200, 190, 255, 30, 90, 120, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // Bricks are coloured from the shared static COLORS table; only its second group has an
        // alpha below 255 (180).
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Set after super.onEnter(), so this deep blue is the last clear colour set on entering.
        GameScene.setClearColor(20, 70, 120);
    }
}
