/*
 * Owns the tower's bricks and the physics world they live in, and drives both once per frame.
 * Bricks enter through addBrick or moveOrAddBrick, which create a body in the current world, and
 * leave through removeBrick or removeBrickAt, which destroy that body and keep the array packed.
 * step recomputes gravity from the noise pair for the current state whenever that state changes,
 * advances the world, copies body poses to sprites and refreshes landedCount. getTopHeight reads a
 * height cache that each step invalidates. clearBricks destroys bodies through the current world,
 * so it has to run before resetWorld replaces that world.
 */
package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.brick.Brick;

public final class BrickTower {
    /**
     * Packed: slots 0 to brickCount-1 hold bricks and the rest are null, with room for 125.
     */
    public final Brick[] bricks;
    private final float zeroGravity;
    private float defaultGravity;
    /**
     * Second gravity term mixed in by step; it returns to 0 when a timed effect ends or on
     * resetGravity.
     */
    private float accel;
    private float currentGravity;
    /**
     * Index passed to NoiseTable.lookup; a change through setState triggers a gravity recompute on
     * the next step.
     */
    public int state;
    public PhysicsWorld world;

    private long timeSinceAdd;
    /**
     * Set when gravityX and gravityY must be recomputed from state, accel and currentGravity at
     * the next step.
     */
    private boolean dirty;

    public int landedCount;
    public int brickCount;
    public float gravityX;
    public float gravityY;
    private int elapsedMs;
    private int durationMs;
    private final float[] scratch;
    /**
     * Cache for getTopHeight; step sets heightDirty, so the value is rebuilt at most once per
     * step.
     */
    private boolean heightDirty;
    private float cachedHeight;
    private float heightOffset;

    public BrickTower() {
        this.brickCount = 0;
        this.bricks = new Brick[125];
        this.zeroGravity = 0.0f;
        this.defaultGravity = -15.0f;
        this.accel = 0.0f;
        this.currentGravity = this.defaultGravity;
        this.gravityX = 0.0f;
        this.gravityY = this.defaultGravity;
        this.timeSinceAdd = 0L;
        this.elapsedMs = 0;
        this.durationMs = 0;
        this.scratch = new float[2];
        this.heightDirty = true;
    }

    /**
     * The bricks' own body fields are left set, and addBrick rejects a brick whose body is
     * non-null.
     */
    public final void clearBricks() {
        for (int i = 0; i < this.brickCount; i++) {
            this.world.destroyBody(this.bricks[i].body);
            this.bricks[i] = null;
        }
        this.brickCount = 0;
    }

    public final void resetWorld(float startHeight) {
        // Example: startHeight 2 gives -7.9, so a top brick edge at 20 reports a height of 12.1.
        this.heightOffset = 4.1f - startHeight - 10.0f;
        this.state = 0;
        // The next step recomputes gravity for state 0, whatever tilt the last world ended on.
        this.dirty = true;
        // Built with the current accel and currentGravity; bricks still in the array keep bodies
        // from the old world.
        this.world = new PhysicsWorld(this.accel, this.currentGravity);
    }

    /**
     * Only a real change sets dirty, so repeated calls with the same state cost nothing.
     */
    public final void setState(int state) {
        if (state != this.state) {
            int oldState = this.state;
            this.state = state;
            this.dirty = true;
        }
    }

    public final void step(long elapsedMs) {
        int velocityIterations;
        int positionIterations;
        this.heightDirty = true;

        if (this.dirty) {
            // Example: accel 0, currentGravity -15 and a pair (0.1, 0.99) give gravityX -1.5 and
            // gravityY -14.85; with accel 0 the pair only scales currentGravity.
            NoiseTable.lookup(this.state, this.scratch);
            float noiseX = this.scratch[0];
            float noiseY = this.scratch[1];
            this.gravityX = (this.accel * noiseY) + (this.currentGravity * noiseX);
            this.gravityY = (this.accel * noiseX) + (noiseY * this.currentGravity);
            this.dirty = false;
        }

        // Fewer solver iterations at lower frame rates: fps 30 picks 8 and 3, fps 20 picks 5 and
        // 1.
        if (GameScene.fps > 40) {
            velocityIterations = 9;
            positionIterations = 4;
        } else if (GameScene.fps > 29) {
            velocityIterations = 8;
            positionIterations = 3;
        } else if (GameScene.fps > 25) {
            velocityIterations = 7;
            positionIterations = 2;
        } else if (GameScene.fps > 20) {
            velocityIterations = 6;
            positionIterations = 1;
        } else {
            velocityIterations = 5;
            positionIterations = 1;
        }

        // The time step is elapsedMs times 0.004255319, so 16 ms gives about 0.068.
        this.world.step(this.gravityX, this.gravityY, ((float) elapsedMs) * 0.004255319f, velocityIterations, positionIterations);

        Brick[] arr = this.bricks;
        int count = this.brickCount;
        for (int i = 0; i < count; i++) {
            Brick brick = arr[i];
            // Sprites follow their body for dynamic bricks and for static bricks not marked dirty.
            // The body angle is in radians, the sprite angle in degrees.
            if (brick.dynamic || !brick.dirty) {
                PhysicsBody body = brick.body;
                brick.setPosition(body.posX, body.posY, (float) Math.toDegrees(body.angle));
            }
        }

        // Reset to 0 by each successful addBrick.
        this.timeSinceAdd += elapsedMs;

        // Timed gravity effect: once accumulated time exceeds durationMs, accel returns to 0,
        // gravity to its default, and dirty makes the next step apply it.
        if (this.durationMs > 0) {
            this.elapsedMs = (int) (this.elapsedMs + elapsedMs);
            if (this.elapsedMs > this.durationMs) {
                this.durationMs = 0;
                this.dirty = true;
                this.accel = 0.0f;
                this.currentGravity = this.defaultGravity;
            }
        }

        // landedCount is refreshed only here, while hasLanded scans the array on each call.
        int dimmedCount = 0;
        for (int i = 0; i < count; i++) {
            if (arr[i].dimmed) {
                dimmedCount++;
            }
        }
        this.landedCount = dimmedCount;
    }

    /**
     * Matches by identity and removes the first occurrence; false when the brick is absent.
     */
    public final boolean removeBrick(Brick brick) {
        boolean removed = false;
        int i = 0;
        while (true) {
            if (i >= this.brickCount) {
                break;
            }
            if (this.bricks[i] == brick) {
                removed = removeBrickAt(i);
                break;
            }
            i++;
        }
        return removed;
    }

    /**
     * Rejects null, a brick that already has a body, and a full array. The placement angle
     * (brick.timer) is in degrees; the body gets radians.
     */
    public final boolean addBrick(Brick brick, float x, float y) {
        boolean added = false;
        // Example: with 124 bricks the add succeeds and fills slot 124; with 125 it returns false.
        if (brick != null && brick.body == null && this.brickCount <= this.bricks.length - 1) {
            float angleRad = (float) Math.toRadians(brick.timer);
            PhysicsBody body = this.world.createBody(x, y, angleRad, brick.blinking);

            // attach runs before the brick enters the array and update after, so update sees the
            // brick already counted in this tower.
            brick.attach(body, x, y);
            Brick[] array = this.bricks;
            int count = this.brickCount;
            this.brickCount = count + 1;
            array[count] = brick;

            this.timeSinceAdd = 0L;
            brick.update(x, y, this);
            added = true;
        }
        return added;
    }

    /**
     * Only bricks that are dimmed, popped and not flashing count. Their highest sprite top plus
     * heightOffset is floored at 0, so with none counted the -10000 start yields 0 for any offset
     * below 10000.
     */
    public final float getTopHeight() {
        if (this.heightDirty) {
            Brick[] arr = this.bricks;
            float highestY = -10000.0f;

            int i = this.brickCount - 1;
            while (i >= 0) {
                Brick brick = arr[i];
                if (brick.dimmed && brick.popped && !brick.flashing) {
                    float spriteY = brick.sprite.maxY;
                    if (spriteY > highestY) {
                        highestY = spriteY;
                    }
                }
                i--;
            }

            this.cachedHeight = highestY + this.heightOffset;
            if (this.cachedHeight < 0.0f) {
                this.cachedHeight = 0.0f;
            }
            this.heightDirty = false;
        }
        return this.cachedHeight;
    }

    /**
     * Writes gravityY directly, without the noise mix, and leaves gravityX and dirty alone, so the
     * next step applies it as is until a state change recomputes both.
     */
    public final void setBaseGravity(float gravity) {
        this.defaultGravity = gravity;
        this.currentGravity = this.defaultGravity;
        this.gravityY = this.defaultGravity;
    }

    public final boolean removeBrickAt(int index) {
        boolean removed = false;
        if (index >= 0) {
            int len = this.brickCount;
            if (index < len) {
                // The body is destroyed first; later slots then move down one, and the freed last
                // slot is nulled.
                this.world.destroyBody(this.bricks[index].body);

                for (int i = index + 1; i < len; i++) {
                    this.bricks[i - 1] = this.bricks[i];
                }
                this.bricks[len - 1] = null;
                this.brickCount--;

                // keep body ids in line with array positions
                for (int i = 0; i < this.brickCount; i++) {
                    this.bricks[i].body.bodyId = i;
                }
                removed = true;
            }
        }
        return removed;
    }

    /**
     * A brick already in the array is only moved; otherwise it goes through addBrick and its
     * checks.
     */
    public final boolean moveOrAddBrick(Brick brick, float x, float y) {
        boolean handled;
        int i = 0;
        while (true) {
            if (i >= this.brickCount) {
                handled = false;
                break;
            }
            if (this.bricks[i] == brick) {
                brick.moveTo(x, y);
                handled = true;
                break;
            }
            i++;
        }
        if (!handled) {
            handled = addBrick(brick, x, y);
        }
        return handled;
    }

    /**
     * Does not set dirty, so the applied gravity keeps its last values until a step recomputes it
     * after a state change or a new world.
     */
    public final void resetGravity() {
        this.accel = this.zeroGravity;
        this.currentGravity = this.defaultGravity;
    }

    /**
     * Delegates to the native controller's calmDownBodies.
     */
    public final void calmDown() {
        PhysicsWorld world = this.world;
        NDKBox2dController.calmDownBodies();
    }

    /**
     * True as soon as one brick in the array is dimmed; false for an empty tower.
     */
    public final boolean hasLanded() {
        boolean landed = false;
        int i = 0;
        while (i < this.brickCount) {
            if (this.bricks[i].dimmed) {
                landed = true;
                break;
            }
            i++;
        }
        return landed;
    }
}
