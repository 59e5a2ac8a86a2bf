// The ice world.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class IceWorld extends Stage {

    public IceWorld() {
        // The arguments go to Stage unchanged; the bounds set next pair each min with a larger max
        // (150 to 200, 190 to 230, 220 to 250).
        super(Theme.ICE, "冰雪世界", R.drawable.ice, R.raw.ice, R.drawable.ice_back, R.raw.ice_back, 11, 322, 2, 0.7f, Color.rgb(190, 220, 240), false, 710756, R.drawable.ice_world_icon);
        this.minX = 150;
        this.minY = 190;
        this.minZ = 220;
        this.maxX = 200;
        this.maxY = 230;
        this.maxZ = 250;
    }

    @Override
    public final void init() {
        // init writes eleven cells, 0 to 10, so the cells array needs at least eleven slots; this
        // is the largest world here.
        this.cells[0] = new Level(R.raw.level_ice_glacier, 714357);
        this.cells[1] = new Level(R.raw.level_ice_snowman, 714367);
        this.cells[2] = new Level(R.raw.level_ice_igloo, 714377);
        this.cells[3] = new Level(R.raw.level_ice_icicles, 714387);
        this.cells[4] = new Level(R.raw.level_ice_frozen_lake, 714397);
        this.cells[5] = new Level(R.raw.level_ice_avalanche, 714407);
        // Placed after cells[5] is assigned, so the sixth level, the avalanche, is the one Worlds
        // registers, not an earlier value of that slot.
        Worlds.addArtifactLevel(this.cells[5]);
        this.cells[6] = new Level(R.raw.level_ice_polar_night, 714417);
        this.cells[7] = new Level(R.raw.level_ice_snowflake, 714427);
        this.cells[8] = new Level(R.raw.level_ice_blizzard, 714437);
        this.cells[9] = new Level(R.raw.level_ice_iceberg, 714447);
        this.cells[10] = new Level(R.raw.level_ice_north_pole, 714457);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {160, 200, 230, 255, 200, 230, 250, 180, 120, 170, 210, 255, 210, 235, 250, 255, 100, 150, 200, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // Bricks take their colours from the shared static COLORS table, whose second group alone
        // has an alpha below 255 (180).
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Set after super.onEnter(), so this pale blue is the last clear colour set on entering.
        GameScene.setClearColor(200, 225, 245);
    }
}
