package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.levels.Worlds;

/**
 * Rope anchor brick. The constructor lays segments along one side of its polygon and hinges each
 * one to this body.
 */
public final class Rope extends Brick {


    /**
     * @param px x coordinate of rope
     * @param py y coordinate of rope
     * @param length total length of rope
     * @param height height of rope
     * @param parts count of nodes in the rope
     * @param size size of one part
     * @param anchor side of the bounding polygon the parts are laid along (0 to 3)
     * @param world world reference
     */
    public Rope(float px, float py, // coordinate of rope
            float length, float height, // size of rope
            int parts, int size, int anchor, // count of parts and their size
            BrickTower world) {

        // Corner order: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
        this(px, py, new PolygonData(-length / 2f, height / 2f, length / 2f, height / 2f, //upper points
                                    -length / 2f, -height / 2f, length / 2f, -height / 2f),   //lower points
                parts, size, anchor, world);
    }

    /**
     * @param px x coordinate of the rope's center
     * @param py y coordinate of the rope's center
     * @param polygonPoints corner points of the rope's bounding polygon
     * @param parts count of nodes in the rope
     * @param size size of one part
     * @param anchor side of the bounding polygon the parts are laid along (0 to 3)
     * @param world world reference
     */
    public Rope(float px, float py, // local center of rope
            PolygonData polygonPoints,
            int parts, int size, int anchor, // count of parts and their size
            BrickTower world) {
        super(polygonPoints, false);

        // Added before the segments so body exists for the joints.
        world.addBrick(this, px, py);

        float sx, sy, ex, ey;

        switch (anchor) {
        case 0: // top side
            sx = polygonPoints.x1;
            sy = polygonPoints.y1;
            ex = polygonPoints.x2;
            ey = polygonPoints.y2;
            break;
        case 1: // right side
            sx = polygonPoints.x2;
            sy = polygonPoints.y2;
            ex = polygonPoints.x4;
            ey = polygonPoints.y4;
            break;
        case 2: // bottom side
            sx = polygonPoints.x4;
            sy = polygonPoints.y4;
            ex = polygonPoints.x3;
            ey = polygonPoints.y3;
            break;
        case 3: // left side
            sx = polygonPoints.x3;
            sy = polygonPoints.y3;
            ex = polygonPoints.x1;
            ey = polygonPoints.y1;
            break;
        // Any other anchor gives a zero step, so all segments share one position.
        default:
            sx = 0f;
            sy = 0f;
            ex = 0f;
            ey = 0f;
            break;
        }

        // parts-1 gaps, so parts must be at least 2 for a finite step. Example: length 8, parts 5,
        // anchor 0 give steps of 2 from px-4 to px+4.
        float dx = (ex - sx) / (parts - 1);          // width of one part
        float dy = (ey - sy) / (parts - 1);

        for (int i = 0; i < parts; i++) {
            RopeSegment seg = new RopeSegment(this, size);
            // Polygon points are relative to the rope center, so px and py are added.
            world.addBrick(seg, sx + i * dx + px, sy + i * dy + py);
            GameScene.appendObject(seg);
            PhysicsWorld.joinRevolute(seg.body, body, 7000f);
        }
    }

    @Override
    protected void init() {
        super.init();

        dimmed = false;
        enabled = false;
        expires = false;

        // Set in init rather than the constructor, so these values replace any set by super.init.
        frozen = true;
        layer = 119;

        if (Worlds.selected != null) {
            Worlds.selected.applyMatrix(this);
        }
    }

    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
