/*
 * Circle shape whose radius PhysicsBody.addShape passes to the native side with the inherited
 * material.
 */
package com.solrania.core.physics.box2dwrappers;

public final class CircleShape extends Shape{
    protected final float radius;
    public CircleShape(float radius) {
        this.radius = radius;
    }
}
