/*
 * A bomb brick that arms itself once its body is awake after more than 500 ms, or when another
 * blast arms it, and goes off once the armed fuse passes 4900 ms. Each blast plays a sound, pushes
 * every collidable brick or bomb within blastRadius, arms nearby bombs, triggers close blowables,
 * pauses a frame and shakes the camera. The first blast also spawns bubbles and dims the hit
 * bricks. fuseTimer is not reset, so the next setFrame call blasts again and this time removes the
 * bomb from the scene and the world.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.effects.Bubble;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

public final class Bomb extends Brick {


    /**
     * Counts milliseconds from construction and restarts at 0 on arming. A nearby blast may raise
     * it to 4800.
     */
    private int fuseTimer = 0;
    private boolean armed = false;

    private final Platform fuseSprite;
    private final float blastRadius;
    private final float blastRadiusSquared;
    private final float blastForce;
    private final BrickTower world;

    private int explosionCount = 0;             //counts how much explosion sequences were started
    private float pushX, pushY;


    public Bomb(float width, float height) {
        // Takes the world from the active scene, which must be the challenge GameScene or the cast
        // throws ClassCastException.
        this(width, height, ((com.solrania.shakytower.scenario.challenge.GameScene) STActivity.game.getScene()).world);
    }

    public Bomb(float width, float height, BrickTower world) {
        super(width, height, true);
        fuseSprite = new Platform(width * 0.5f, height * 0.5f);
        fuseSprite.enabled = false;

        this.world = world;
        layer = 362;
        //size dependent factor
        float factor = NoiseTable.sizeFactor(width * height);

        // Radius and force scale with the same factor: factor 1 gives radius 3.5 and force 100.
        // The squared radius lets the range test skip a square root.
        blastRadius = 3.5f * factor;
        blastForce = 100f * factor;
        blastRadiusSquared = blastRadius * blastRadius;
        state = BrickType.BOMB;
    }

    private float blastFalloff(float x, float y) {
        float dx = lastX - x;
        float dy = lastY - y;

        float dst2 = dx * dx + dy * dy;
        // Grows with squared distance and is capped at 1. With radius 3.5, a corner 1 unit away
        // gives 1/12.25*3.5+0.1 ≈ 0.39, and from about 1.78 units on it gives 1.
        float falloff = (float) ((float) (dst2 / blastRadiusSquared * 3.5) + 0.1);
        return falloff > 1f ? 1f : falloff;
    }

    public void defaultMode() {
        if (!armed) {
            fuseTimer = 0;
            armed = true;
        }
    }

    @Override
    public void setPosition(float x, float y, float angle) {
        super.setPosition(x, y, angle);
        fuseSprite.setPosition(sprite.posX, sprite.posY);
    }

    @Override
    public void setFrame(int millis) {
        super.setFrame(millis);

        fuseTimer += millis;

        // An unarmed bomb arms only after 500 ms and only while awake. Arming restarts the timer,
        // so the full fuse runs from there.
        if (!armed && fuseTimer > 500) {
            if (body.awake) {
                defaultMode();
            }
        }

        //fuse timer expired - Boom!
        if (armed && fuseTimer > 4900) {
            // Second pass: fuseTimer was not reset, so the call after the first blast lands here.
            if (explosionCount > 0) {
                GameScene.removeObject(this);
                world.removeBrick(this);
                AchievementManager.getInstance().onBonusTaken();
            } else {
                for (int i = 0; i < 5; i++) {
                    float velX = NoiseTable.randomFloat(-10f, 10f);
                    float velY = NoiseTable.randomFloat(-8f, 8f);
                    GameScene.appendObject(new Bubble(lastX, lastY, width * 1.8f, height * 1.8f, velX, velY));
                }
            }
            SoundManager.playSound(12);

            // push all near objects
            for (int i = 0; i < world.brickCount; i++) {
                Brick brick = world.bricks[i];
                // Attention: Bombs have no collision on first explosion,
                // thus get them to handle
                if (brick != this && ( brick.collidable || BrickType.BOMB == brick.state)) {
                    float dx = brick.lastX - lastX;
                    float dy = brick.lastY - lastY;
                    float len2 = dx * dx + dy * dy;
                    // The range test uses len2 from before this step, so zeroing dx only drops the
                    // sideways push. With radius 3.5 every brick in range has |dx| < 5, so a
                    // sideways push needs blastRadius above 5.
                    if (NoiseTable.abs(dx) < 5f) {
                        dx = 0f;
                    }
                    if (len2 < blastRadiusSquared) {
                        float len = (float) Math.sqrt(len2);
                        // Linear falloff to 0 at the edge. With radius 3.5 and force 100, a brick
                        // 1 unit straight above gets pushY = 1 * (1 - 1/3.5) * 100 ≈ 71.
                        float dist = 1f - len / blastRadius;

                        pushX = dx * dist * blastForce;
                        pushY = dy * dist * blastForce;

                        Quad quad = brick.sprite;

                        brick.body.applyImpulseAtCenter(pushX, pushY);

                        if (explosionCount == 0) {
                            // dim each corner by its distance to the blast
                            quad.dimColor0(blastFalloff(quad.corners[0], quad.corners[1]));
                            quad.dimColor1(blastFalloff(quad.corners[2], quad.corners[3]));
                            quad.dimColor2(blastFalloff(quad.corners[4], quad.corners[5]));
                            quad.dimColor3(blastFalloff(quad.corners[6], quad.corners[7]));
                        }

                        //trigger a nested explosion? prepare it, they will explode next frame
                        if (BrickType.BOMB == brick.state) {
                            Bomb bomb = (Bomb) brick;
                            bomb.defaultMode();
                            //only bombs near the blast will be accelerated

                            if (len < blastRadius / 2f && bomb.fuseTimer < 4800) {
                                bomb.fuseTimer = 4800;
                            }
                        }

                        //blowables near the blast are triggered too
                        if (len < blastRadius / 2f &&
                                BrickType.BLOWABLE == brick.state) {
                            Blowable blowable = (Blowable) brick;
                            blowable.defaultMode();
                        }

                    }
                }
            }
            com.solrania.shakytower.scenario.challenge.GameScene.pauseFrame();
            TowerCamera.shake(300, 3f);
            explosionCount++;
        }
    }

    @Override
    public void attach(PhysicsBody b, float px, float py) {
        super.attach(b, px, py);
        fuseSprite.setPosition(px, py);
    }

    @Override
    public void update() {
        GameScene.addSpriteToLayer(layer, sprite, 2);
        if (armed) {
            // Counts down as the fuse runs: 2300 ms gives 21 - 2 = 19, and 4000 to 4900 ms gives
            // 17.
            int imageToUse = 21 - fuseTimer / 1000;        //convert timer into an index
            GameScene.addSpriteToLayer(imageToUse, fuseSprite, 2);
        }
    }

    @Override
    protected void init() {
        super.init();

        dimmed = false;
        enabled = false;
        // Bombs are not collidable, which is why the blast loop also matches bricks by BOMB state.
        collidable = false;
        movable = false;
    }
}
