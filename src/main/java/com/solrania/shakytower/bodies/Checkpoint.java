/*
 * A numbered checkpoint drawn with three sprites: the brick sprite, a halo, and a center marker on
 * layer number + 16. It starts dim at alpha 80, defaultMode makes it opaque and starts the halo
 * pulse in setFrame, and deactivate dims it again. fadeOut fades all three to 0 over 1000 ms, then
 * a CheckpointFadeCallback removes it from GameScene.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.brick.Brick;

public class Checkpoint extends Brick {

    protected final Platform halo, center;
    protected final int number;
    protected boolean active = false;

    protected int haloFrame;
    private int phase = 0;
    private int tick = 0;


    private final Fader fader = new Fader(255f);
    private boolean fadingOut = false;



    public Checkpoint(int number, float hwidth, float hheight) {
        super(hwidth, hheight, false);
        // Only 1 to 9 are accepted, so the center layer used in update stays between 17 and 25.
        if (number <= 0 || number > 9) {
            throw new RuntimeException("Only checkpoint with numbers from 1 to 9 are supported!");
        }
        this.number = number;
        this.sprite.setSize(hwidth * 1.4f, hheight * 1.4f);
        this.sprite.setAlpha(225);

        halo = new Platform(hwidth * 0.9f, hheight * 0.9f);
        halo.enabled = false;
        center = new Platform(hwidth * 0.35f, hheight * 0.5f);
        center.enabled = false;
        deactivate();
    }

    public final void defaultMode() {
        active = true;
        sprite.setAlpha(255);
        halo.setAlpha(255);
        center.setAlpha(255);
    }

    @Override
    public void setPosition(float x, float y, float angDefault) {
        super.setPosition(x, y, angDefault);
        halo.setTransform(x, y, angDefault);
        center.setPosition(x, y);
    }

    @Override
    public final void setFrame(int delta) {
        super.setFrame(delta);
        if (active) {
            // Integer division: a delta of 16 adds 3 per call, and a delta below 5 adds nothing.
            // Past 360 the phase wraps, so 362 becomes 2.
            phase += delta / 5;
            if (phase > 360) {
                phase -= 360;
            }
            float sine = NoiseTable.sin(phase);
            float scale = 1.05f + sine / 10f;

            tick++;
            // tick cycles 1, 2, 0, so the halo is resized only on every third call, while its
            // alpha changes on every call.
            if (tick > 2) {
                tick = 0;
            }
            if (tick == 0) {
                halo.setSize(width * scale, height * scale);
            }
            //change halo alpha to simulate a pulsing state
            int alpha = (int) (175 + 55 * sine);
            // A sine of 1 gives alpha 230, and -1 gives 120.
            halo.setAlpha(alpha);

            // The fade runs after the pulse, so its value replaces the halo alpha. Because it is
            // nested under active, it advances only while the checkpoint is active.
            if (fadingOut) {
                fader.update(delta);
                sprite.setAlpha((int) fader.value);
                halo.setAlpha((int) fader.value);
                center.setAlpha((int) fader.value);
            }
        }
    }

    @Override
    public void update() {
        GameScene.addSpriteToLayer(layer, sprite, 2);
        if (active) {
            // The halo is drawn only while active, on the layer held in haloFrame.
            GameScene.addSpriteToLayer(haloFrame, halo, 2);
        }
        GameScene.addSpriteToLayer(number + 16, center, 2);
    }

    @Override
    public void moveKeepAngle(float dx, float dy) {
        super.moveKeepAngle(dx, dy);
        halo.setPosition(dx, dy);
        center.setPosition(dx, dy);
    }

    @Override
    protected final void init() {
        super.init();
        collidable = false;
        dimmed = false;

        enabled = false;
        expires = false;
    }

    /**
     * Asleep until a brick touches it: CheckpointScenario waits for that to go on.
     */
    @Override
    public void attach(PhysicsBody body, float x, float y) {
        super.attach(body, x, y);
        body.sleep();
    }

    public final void deactivate() {
        active = false;
        sprite.setAlpha(80);
        halo.setAlpha(80);
        center.setAlpha(80);
    }

    public final int getNumber() {
        return number;
    }

    public final void fadeOut() {
        fadingOut = true;
        fader.fadeTo(0f, 1000);
        // The callback removes this checkpoint from GameScene once the fade finishes.
        fader.setListener(new CheckpointFadeCallback(this, this));
    }
}
