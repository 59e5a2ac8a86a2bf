/*
 * Callback that PhysicsWorld.step calls for each reported contact, with the contact point, both
 * bodies and the total impulse.
 */
package com.solrania.core.physics.box2dwrappers;

public interface ContactListener {
    void onContact(float x, float y, PhysicsBody body1, PhysicsBody body2, float totalImpulse);  
}
