/*
 * A magnet drawn as two counter-rotating rings that pulls nearby bricks toward its centre and
 * teleports bricks reaching its core to a linked ring. Each setFrame scans the tower's bricks,
 * skips those whose expires flag is false, pushes bricks inside the outer circle toward the centre
 * and snaps those inside the inner circle onto the linked ring. setCell colours the outer ring
 * from the grid cell and link colours the inner ring from the linked ring's cell, so setCell must
 * run on both rings before link.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

public final class MagnetRing extends Drawable2 {

    private static final int MAGNETIZE_MULTIPLIER = 90;
    /**
     * Squared outer radius, equal to p_radius squared, so the pull test needs no square root.
     */
    private final float radiusSq;
    /**
     * Inner snap radius, half of p_radius: with p_radius 40, bricks closer than 20 snap and bricks
     * between 20 and 40 are pulled.
     */
    private final float radius;
    private final Platform ringA;
    private final Platform ringB;
    private final BrickTower world;
    private float angleA = 0f;
    private float angleB = 0f;
    private int row;
    private int col;
    private float x;
    private float y;
    private MagnetRing linked;

    public MagnetRing(final float p_x, final float p_y, final float p_radius,
                      final BrickTower p_world) {
        super();

        // Save references
        this.x = p_x;
        this.y = p_y;
        this.world = p_world;
        this.radiusSq = p_radius * p_radius;
        this.radius = p_radius / 2f;

        // Construct rings
        this.ringA = new Platform(p_radius * 2f, p_radius * 2f);
        this.ringB = new Platform(p_radius * 1.1f, p_radius * 1.1f);
        this.ringB.enabled = false;

        // Position and initialize
        this.ringA.setPosition(p_x, p_y);
        this.ringB.setPosition(p_x, p_y);
        this.ringA.setAlpha(200);
        this.ringB.setAlpha(200);
    }

    /**
     * Maps a cell index 1 to 9 to a colour; any other index, including a negative one from an
     * unset cell, falls to the default white.
     */
    private static void applyColor(final Quad p_quad, final int p_idx) {
        // Determine color
        int r = 100;
        int g = 255;
        int b = 50;

        switch (p_idx) {
            case 1: {
                // Yellow
                r = 255;
                g = 255;
                b = 50;
                break;
            }
            case 2: {
                // Red
                r = 235;
                g = 50;
                b = 50;
                break;
            }
            case 3: {
                // Green
                r = 50;
                g = 255;
                b = 50;
                break;
            }
            case 4: {
                // Blue
                r = 100;
                g = 100;
                b = 255;
                break;
            }
            case 5: {
                // White
                r = 255;
                g = 255;
                b = 255;
                break;
            }
            case 6: {
                // Magenta
                r = 255;
                g = 50;
                b = 255;
                break;
            }
            case 7: {
                // Cyan
                r = 50;
                g = 255;
                b = 255;
                break;
            }
            case 8: {
                // Orange
                r = 255;
                g = 165;
                b = 10;
                break;
            }
            case 9: {
                // dark
                r = 125;
                g = 125;
                b = 125;
                break;
            }
            default: {
                // White
                r = 255;
                g = 255;
                b = 255;
                break;
            }
        }

        // Apply
        p_quad.setColorAll(r, g, b);
    }

    public int getRow() {
        return row;
    }

    @Override
    public final void setFrame(final int p_frame) {
        // Rotate sprite
        this.angleA -= (0.01f * p_frame);
        if (this.angleA < 0f) {
            this.angleA += 360f;
        }
        this.ringA.setRotation(this.angleA);
        this.angleB -= (0.02f * p_frame);
        if (this.angleB < 0f) {
            this.angleB += 360f;
        }
        this.ringB.setRotation(360f - this.angleB);

        // Apply radial force for all objects
        final int size = world.brickCount;
        Brick brick = null;
        float distX = 0f;
        float distY = 0f;
        float distSq = 0f;
        float dist = 0f;
        for (int i = 0; i < size; i++) {
            brick = this.world.bricks[i];
            if (!brick.expires) {
                continue;
            }

            // Check distance
            distX = this.x - brick.lastX;
            distY = this.y - brick.lastY;
            distSq = (distX * distX) + (distY * distY);
            if (distSq < this.radiusSq) {
                // Don't apply if brick has been magnetized by this ring
                if (brick.effect == this) {
                    brick.age = 0;
                    continue;
                }

                // Special case, if object is close enough, just snap it to the linked ring
                if (distSq < this.radius * this.radius) {
                    // Without a linked ring a brick in the core is left alone, neither moved nor
                    // pulled.
                    if (this.linked != null) {
                        // Reposition
                        SoundManager.playSound(3);
                        final float mX = this.linked.x;
                        final float mY = this.linked.y;
                        brick.body.moveTo(mX, mY);
                        brick.effect = this.linked;
                        brick.age = 0;
                        AchievementManager.getInstance().onPerfectStack();
                    }
                    continue;
                }

                // Apply magnetic force
                dist = NoiseTable.sqrt(distSq);
                brick.body.applyImpulse((distX / dist) * MAGNETIZE_MULTIPLIER * p_frame,
                                      (distY / dist) * MAGNETIZE_MULTIPLIER * p_frame);
            }
        }
    }

    public void setCell(int r, int c) {
        this.row = r;
        this.col = c;
        // Example: row 2, column 1 gives (2 - 1) * 3 + 1 = 4, the blue entry.
        int index = (row - 1) * 3 + col;
        MagnetRing.applyColor(this.ringA, index);
    }

    public void link(MagnetRing p_ring) {
        this.linked = p_ring;
        // p_ring must not be null and should already have its cell set; a ring still at row 0,
        // column 0 gives index -3 and the default colour.
        int index = (linked.row - 1) * 3 + linked.col;
        MagnetRing.applyColor(this.ringB, index);
    }

    @Override
    public final void update() {
        GameScene.addSpriteToLayer(313, this.ringA, 2);
        GameScene.addSpriteToLayer(313, this.ringB, 2);
    }

    public int getCol() {
        return col;
    }

    public MagnetRing getLinked() {
        return linked;
    }
}
