/*
 * Owns the single native world and a packed table of its bodies. createBody appends a PhysicsBody
 * whose id is its slot, and destroyBody removes one and shifts the rest down. step advances the
 * world, copies each body's pose back and reports contacts to the listener. The join methods are
 * static because they only need the two bodies' ids.
 */
package com.solrania.core.physics.box2dwrappers;

public final class PhysicsWorld {
    private ContactListener listener;
    private int bodyCount = 0;
    /**
     * Four floats per body, for 125 bodies.
     */
    private final float[] bodyStates = new float[500];
    /**
     * Five floats per contact, for 12 contacts, read by step.
     */
    private final float[] jointStates = new float[60];
    /**
     * Holds at most 125 live bodies; calling createBody past that throws
     * ArrayIndexOutOfBoundsException.
     */
    private final PhysicsBody[] bodies = new PhysicsBody[125];

    public PhysicsWorld(float gravityX, float gravityY) {
        // World bounds are fixed, with x from -310 to 310 and y from -210 to 410.
        NDKBox2dController.createWorld(-310, -210, 310, 410, gravityX, gravityY);
    }

    public static void joinDistance(PhysicsBody body1, PhysicsBody body2) {
        NDKBox2dController.createDistanceJoint(body1.bodyId, body2.bodyId, false);
    }

    public static void joinRevolute(PhysicsBody body1, PhysicsBody body2, float localCenterX) {
        NDKBox2dController.createRevoluteJoint(body1.bodyId, body2.bodyId, localCenterX, 0.f/* localCenterY */);
    }

    public static void joinPrismatic(PhysicsBody x1, PhysicsBody y1, float dx, float dy, float anchorX, float anchorY) {
        NDKBox2dController.createPrismaticJoint(x1.bodyId, y1.bodyId, dx, dy, anchorX, anchorY, 0.f);
    }

    public static void joinFixed(PhysicsBody body1, PhysicsBody body2) {
        NDKBox2dController.createFixedJoint(body1.bodyId, body2.bodyId);
    }

    public final PhysicsBody createBody(float posX, float posY, float angle, boolean isStatic) {
        NDKBox2dController.createBody(posX, posY, angle, isStatic);
        // The new body's id is bodyCount, which is also its slot; for example, the third body
        // created takes id 2.
        bodies[bodyCount] = new PhysicsBody(bodyCount);
        PhysicsBody body = bodies[bodyCount++];
        body.posX = posX;
        body.posY = posY;
        body.angle = angle;
        return body;
    }

    public final void step(float gravityX, float gravityY, float delta, int velocityIterations, int positionIterations) {
        int jointIndex = this.jointStates.length;
        final float[] game = this.jointStates;
        // Marks every contact slot empty with -1, so any slot the native step leaves untouched
        // fails the index test below.
        for (int r = jointIndex - 1; r >= 0; r--) {
            game[r] = -1f;
        }
        final float[] bodyState = this.bodyStates;
        NDKBox2dController.setGravityAndStep(gravityX, gravityY, delta, velocityIterations, positionIterations, bodyState, game);

        // Body states come back as 4 floats each: x, y, angle, awake flag.
        final PhysicsBody[] bodies = this.bodies;
        for (int n = bodyCount - 1; n >= 0; n--) {
            PhysicsBody body = bodies[n];
            // Shifting by 2 multiplies by four, so body 3 reads floats 12 to 15.
            int offset = n << 2;
            body.posX = bodyState[offset];
            body.posY = bodyState[offset + 1];
            body.angle = bodyState[offset + 2];
            body.awake = bodyState[offset + 3] > 0.5;
        }

        // Contacts come back as 5 floats each: x, y, body index 1, body index 2, impulse.
        if (listener != null) {
            // Scans all 12 contact slots; slot 11 covers floats 55 to 59.
            for (int n = 11; n >= 0; n--) {
                jointIndex = n * 5;
                // An index of -1 is below -0.5, so empty slots are skipped; a real index is 0 or
                // more.
                if (game[jointIndex + 2] >= -0.5f) {
                    PhysicsBody body1 = bodies[(int) game[jointIndex + 2]];
                    PhysicsBody body2 = bodies[(int) game[jointIndex + 3]];
                    // Skips a contact whose index names an empty slot of bodies.
                    if (body1 != null && body2 != null) {
                        listener.onContact(game[jointIndex], game[jointIndex + 1], body1, body2, game[jointIndex + 4]);
                    }
                }
            }
        }
    }

    public final void destroyBody(PhysicsBody body) {
        body.destroyed = true;
        NDKBox2dController.destroyBody(body.bodyId);
        // Later bodies shift down one slot, so bodies[0..bodyCount) stays packed for step(), and
        // take their new slot as id, as the native side renumbers them.
        for (int n = body.bodyId + 1; n < bodyCount; n++) {
            bodies[n - 1] = bodies[n];
            bodies[n - 1].bodyId = n - 1;
        }
        // Clears the vacated last slot so the table holds no stale reference.
        bodies[bodyCount - 1] = null;
        bodyCount--;
    }

    public final void setListener(ContactListener listener) {
        this.listener = listener;
    }
}
