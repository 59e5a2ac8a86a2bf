/*
 * A bridge link: a brick built from one size value that is not movable, enabled or dimmed, is set
 * to blink, and holds its Bridge.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

final class BridgeLink extends Brick {

    private final Bridge bridge;

    public BridgeLink(Bridge bridge, float length) {
        super(length, true);
        this.bridge = bridge;

        dimmed = false;
        enabled = false;
        movable  = false;
        blinking = true;

        layer = 317;
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init() and gives a fixed color of 100/100/130.
        colorR = 100;
        colorG = 100;
        colorB = 130;
    }


    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
