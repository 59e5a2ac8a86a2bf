package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

/**
 * Last bridge part, one full part wide. It is handed to Worlds.selected.applyMatrix when a world is
 * selected.
 */
final class BridgeEnd extends Brick {

    private final Bridge bridge;

    public BridgeEnd(Bridge bridge, float length, float height) {
        super(length, height, false);
        this.bridge = bridge;

        dimmed = false;
        enabled = false;

        layer = 119;

        frozen = true;
    }

    @Override
    protected void init() {
        super.init();
        if (Worlds.selected != null) {
            Worlds.selected.applyMatrix(this);
        }
    }


    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
