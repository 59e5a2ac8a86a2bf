/*
 * A hidden rope node built from one size value that keeps its Rope, is frozen and not movable or
 * expiring, and copies layer into frameIndex and sprite into quad.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

final class RopeSegment extends Brick {

    private final Rope rope;

    public RopeSegment(Rope rope, float size) {
        super(size, true);
        this.rope = rope;

        dimmed = false;
        enabled = false;
        movable = false;
        expires = false;

        frozen = true;
        layer  = 314;

        visible = false;
        frameIndex = layer;
        quad = sprite;
    }

    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
