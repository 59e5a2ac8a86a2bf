// The computer world.
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class ComputerWorld extends Stage {

    public ComputerWorld() {
        // The arguments go to Stage as they are; afterwards the six bounds are set as two corners,
        // each min below its max on every axis (20 to 40, 60 to 160, 20 to 40).
        super(Theme.COMPUTER, "电脑世界", R.drawable.computer, R.raw.computer, R.drawable.computer_back, R.raw.computer_back, 4, 325, 2, 0.5f, Color.rgb(120, 220, 120), true, 710786, R.drawable.computer_world_icon);
        this.minX = 20;
        this.minY = 60;
        this.minZ = 20;
        this.maxX = 40;
        this.maxY = 160;
        this.maxZ = 40;
    }

    @Override
    public final void init() {
        // init writes cells 0 to 3, so the cells array must have at least four slots.
        this.cells[0] = new Level(R.raw.level_computer_motherboard, 714547);
        this.cells[1] = new Level(R.raw.level_computer_bits_and_bytes, 714557);
        // Called only after cells[1] is assigned, so Worlds receives the new Level of the second
        // cell, not an earlier value of that slot.
        Worlds.addArtifactLevel(this.cells[1]);
        this.cells[2] = new Level(R.raw.level_computer_firewall, 714567);
        this.cells[3] = new Level(R.raw.level_computer_reboot, 714577);
    }

    /** r, g, b, a for every other brick type, then blowable, fixed, slippery and ball parts. */
    private static final int[] COLORS = {50, 180, 50, 255, 60, 220, 60, 180, 30, 120, 30, 255, 150, 250, 150, 255, 20, 90, 20, 255};

    @Override
    public final void applyMatrix(Brick brick) {
        // Every brick takes its colours from the one static COLORS table; only its second group
        // has an alpha below 255.
        applyColors(brick, COLORS);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Set after super.onEnter(), so this dark green is the last clear colour set while
        // entering the world.
        GameScene.setClearColor(10, 20, 10);
    }
}
