/*
 * A brick built from half sizes or a polygon whose setFrame runs the base frame step and then sets
 * layer to 95 on every call.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.brick.Brick;

public final class Shard extends Brick {


    public Shard(float hwidth, float hheight) {
        super(hwidth, hheight, true);
    }

    public Shard(PolygonData polygon) {
        super(polygon, true);
    }

    @Override
    public void setFrame(int delta) {
        super.setFrame(delta);
        layer = 95;
    }
}
