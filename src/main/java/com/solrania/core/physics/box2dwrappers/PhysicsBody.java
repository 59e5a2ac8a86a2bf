/*
 * Java handle for one native body, addressed by bodyId. PhysicsWorld creates it, copies the
 * position, angle and awake state into it after each step, and sets destroyed when the body is
 * removed; once destroyed is set, most commands here skip the native call. addShape turns each
 * Shape subclass into the matching native shape call.
 */
package com.solrania.core.physics.box2dwrappers;

public final class PhysicsBody {
    /**
     * Equals the body's slot in PhysicsWorld; PhysicsWorld.destroyBody lowers it when an earlier
     * body is removed.
     */
    public int bodyId;
    boolean destroyed = false;
    public Object userData;
    /**
     * Centre of mass relative to the body origin, set by updateMass.
     */
    public float centerX, centerY;
    /**
     * Refreshed by PhysicsWorld.step; before the first step they hold the values passed to
     * createBody.
     */
    public float posX, posY, angle;
    public boolean awake = false;
    /**
     * Java-side copies, written only when setFilterCategory or resetFilterMask reach the native
     * call.
     */
    public int filterCategory, filterMask;

    public PhysicsBody(int id) {
        this.bodyId = id;
    }

    public final void sleep() {
        if (!this.destroyed) {
            NDKBox2dController.putToSleep(bodyId);
        }
    }

    /**
     * Box rects go through createShape or createOrientedShape, other rects go through
     * createShapeIrregular with their four corners, and circles go through createCircleShape. Any
     * other Shape is ignored.
     */
    public final void addShape(Shape circle) {
        if (circle instanceof PhysicsRect) {
            PhysicsRect square = (PhysicsRect) circle;
            if (square.isBox) {
                if (!square.isOriented) {
                    NDKBox2dController.createShape(bodyId, square.halfWidth, square.halfHeight, circle.density, circle.friction,
                            circle.restitution);
                } else {
                    NDKBox2dController.createOrientedShape(bodyId, square.halfWidth, square.halfHeight, square.centerX, square.centerY,
                            square.angle, circle.density, circle.friction, circle.restitution);
                }
            } else {
                // Packs the corners as x,y pairs in order 0 to 3, eight floats in all.
                float[] coords = new float[] { square.x0, square.y0, square.x1, square.y1, square.x2, square.y2, square.x3, square.y3 };
                NDKBox2dController.createShapeIrregular(bodyId, coords, circle.density, circle.friction, circle.restitution);
            }
        } else if (circle instanceof CircleShape) {
            CircleShape shape = (CircleShape) circle;
            NDKBox2dController.createCircleShape(bodyId, shape.radius, circle.density, circle.friction, circle.restitution);
        }
    }

    public final void applyImpulse(float x, float y) {
        if (!this.destroyed) {
            NDKBox2dController.applyImpulse(bodyId, x, y);
        }
    }

    public final void setFilterCategory(int category) {
        if (!this.destroyed) {
            NDKBox2dController.setFilterCategory(bodyId, category);
            this.filterCategory = category;
        }
    }

    /**
     * Call this after the shapes are added. The returned array must hold at least two floats.
     */
    public final void updateMass() {
        float[] center = NDKBox2dController.setMassFromShapes(bodyId);
        this.centerX = center[0];
        this.centerY = center[1];
    }
    
    public final void applyImpulseAtCenter(float x, float y) {
        if (!this.destroyed) {
            NDKBox2dController.applyImpulseAtBodyCenter(bodyId, x, y);
        }
    }

    public final void setLinearVelocity(float x, float y) {
        if (!this.destroyed) {
            NDKBox2dController.setLinearVelocity(bodyId, x, y);
        }
    }

    public final void resetFilterMask() {
        if (!this.destroyed) {
            // 0xFFFE clears only the lowest of Box2D's 16 filter bits, so the body stops colliding
            // with category 0x0001 but keeps every other category.
            NDKBox2dController.setFilterMask(bodyId, 0xFFFE);
            this.filterMask = 0xFFFE;
        }
    }

    public final void moveTo(float x, float y) {
        if (!this.destroyed) {
            NDKBox2dController.moveBodyToPosition(bodyId, x, y);
        }
    }

    public final void refilter() {
        if (!this.destroyed) {
            NDKBox2dController.refilter(bodyId);
        }
    }
}
