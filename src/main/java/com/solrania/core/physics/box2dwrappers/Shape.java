/*
 * Base of the collision shapes, holding the material that PhysicsBody.addShape passes with every
 * shape it creates.
 */
package com.solrania.core.physics.box2dwrappers;

public class Shape {
    public float density, friction, restitution;

    public final void setMaterial(float density, float friction, float restitution) {
        this.density = density;
        this.friction = friction;
        this.restitution = restitution;
    }
}
