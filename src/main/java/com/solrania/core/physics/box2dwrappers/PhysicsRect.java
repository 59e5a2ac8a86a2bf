package com.solrania.core.physics.box2dwrappers;

/**
 * Rectangle shape for PhysicsBody.addShape: either a box given by half sizes, optionally offset
 * and turned, or a free quad given by four corners in body coordinates. Fixed at construction.
 */
public final class PhysicsRect extends Shape {
    /**
     * True for the half-size forms; false for the four-corner form, which uses only x0,y0..x3,y3.
     */
    protected final boolean isBox;
    /**
     * True when a box has its own centre and angle (radians) relative to the body.
     */
    protected final boolean isOriented;
    protected final float halfWidth, halfHeight;
    protected final float centerX, centerY, angle;
    protected final float x0, y0, x1, y1, x2, y2, x3, y3;

    /**
     * Box centred on the body.
     */
    public PhysicsRect(float halfWidth, float halfHeight) {
        this(true, false, halfWidth, halfHeight, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
    }

    /**
     * Box centred at centerX, centerY in body coordinates and turned by angle radians.
     */
    public PhysicsRect(float halfWidth, float halfHeight, float centerX, float centerY, float angle) {
        this(true, true, halfWidth, halfHeight, centerX, centerY, angle, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
    }

    /**
     * Quad with corners in any winding order; native builds the convex hull.
     */
    public PhysicsRect(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        this(false, false, 0f, 0f, 0f, 0f, 0f, x0, y0, x1, y1, x2, y2, x3, y3);
    }

    private PhysicsRect(boolean isBox, boolean isOriented, float halfWidth, float halfHeight, float centerX, float centerY,
            float angle, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        this.isBox = isBox;
        this.isOriented = isOriented;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.centerX = centerX;
        this.centerY = centerY;
        this.angle = angle;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }
}
