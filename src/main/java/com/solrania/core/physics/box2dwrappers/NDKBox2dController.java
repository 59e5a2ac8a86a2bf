/*
 * JNI bindings to a native Box2D world, backed by a native library that is loaded when the class
 * is first used. Every call works on the one world built by createWorld. Bodies are addressed by
 * an int id that PhysicsWorld keeps equal to each body's slot in creation order, and shapes and
 * joints are attached through those ids. setGravityAndStep advances the simulation and also writes
 * its results into arrays the caller owns.
 */
package com.solrania.core.physics.box2dwrappers;

public final class NDKBox2dController {

    public native static void createWorld(float minX, float minY, float maxX, float maxY, float gravityX, float gravityY);

    /**
     * Returns no id, so callers must know the new body's id from the creation order, as
     * PhysicsWorld.createBody does.
     */
    public native static void createBody(float posX, float posY, float angle, boolean isStatic);

    public native static void calmDownBodies();

    public native static void moveBodyToPosition(int bodyId, float x, float y);

    public native static void setImmovable(int bodyId);

    public native static void putToSleep(int bodyId);

    public native static void applyImpulse(int bodyId, float x, float y);
    
    public native static void applyImpulseAtBodyCenter(int bodyId, float x, float y);

    public native static void setLinearVelocity(int bodyId, float x, float y);

    public native static void refilter(int bodyId);

    /**
     * Returns the local centre of mass, x at index 0 and y at index 1, as PhysicsBody.updateMass
     * reads them.
     */
    public native static float[] setMassFromShapes(int bodyId);

    public native static void setFilterCategory(int bodyId, int category);

    public native static void setFilterMask(int bodyId, int mask);

    public native static void savePixels(int x, int y, int w, int h, int[] data, int[] temp);

    public native static void createOrientedShape(int bodyId, float halfWidth, float halfHeight, float centerX, float centerY,
            float angle, float density, float friction, float restitution);

    /**
     * Builds a box centred on the body origin from its half extents; createOrientedShape adds an
     * offset centre and an angle.
     */
    public native static void createShape(int bodyId, float halfWidth, float halfHeight, float density, float friction, float restitution);

    public native static void createShapeIrregular(int bodyId, float[] coordinates, float density, float friction, float restitution);

    public native static void createCircleShape(int bodyId, float radius, float density, float friction, float restitution);

    public native static void createDistanceJoint(int bodyId1, int bodyId2, boolean collideConnected);

    public native static void createRevoluteJoint(int bodyId1, int bodyId2, float x, float y);

    public native static void createPrismaticJoint(int bodyId1, int bodyId2, float ax, float ay, float x, float y, float angle);

    public native static void createFixedJoint(int bodyId1, int bodyId2);

    public native static void destroyBody(int bodyId);

    public native static boolean isRegionFree(float x1, float y1, float x2, float y2);

    /**
     * Fills states with four floats per body and contacts with five floats per contact;
     * PhysicsWorld sizes both arrays and decodes them.
     */
    public native static void setGravityAndStep(float gravityX, float gravityY, float delta, int velocityIterations,
            int positionIterations, float[] states, float[] contacts);

    static {
        // Runs once when the class is initialised; if the library cannot be loaded, the first use
        // of any method here fails with an error.
        System.loadLibrary("shakytower");
    }
}
