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
        // The arguments go to Stage as they are; the bounds that follow form two corners, min
        // below max on each axis (200 to 240, 160 to 210, 90 to 140).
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
        // init writes cells 0 to 3, so the cells array must hold at least four slots.
        this.cells[0] = new Level(R.raw.level_desert_dunes, 714467);
        this.cells[1] = new Level(R.raw.level_desert_oasis, 714477);
        // Registered right after its assignment, so Worlds gets the oasis level now in the second
        // cell, not what the slot held before.
        Worlds.addArtifactLevel(this.cells[1]);
        this.cells[2] = new Level(R.raw.level_desert_cactus, 714487);
        this.cells[3] = new Level(R.raw.level_desert_sandstorm, 714497);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {215, 175, 100, 255, 235, 200, 130, 200, 190, 140, 70, 255, 240, 215, 160, 255, 170, 120, 60, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // All bricks share the static COLORS table; its second group alone has an alpha below 255
        // (200).
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Called after super.onEnter(), so this sand colour is the last clear colour set on
        // entering.
        GameScene.setClearColor(250, 225, 170);
    }
}
