/*
 * Builds a hanging bar with stem, hooks and a ball, and slides the ball along the bar:
 * setSwingAngle picks a target x, setFrame advances the fader and copies its value to the ball,
 * and update queues all five sprites on layer 2.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.Fader;

public final class Hanger extends Drawable2 {

    private Platform top;
    private Platform rightStem;
    private Platform leftHook;
    private Platform rightHook;
    private Platform ball;
    private Fader swing;

    public Hanger(float hangerWidth) {
        super();
        this.top = new Platform(0, -47, hangerWidth, 4f);
        this.rightStem = new Platform(0, -47, 4f, 10f);
        this.leftHook = new Platform(-hangerWidth / 2f, -47, 4f, 8f);
        this.rightHook = new Platform(hangerWidth / 2f, -47, 4f, 8f);
        this.ball = new Platform(0, -47, 23f, 24f);
        this.swing = new Fader(0f);
    }

    public final void setSwingAngle(final float p_percent) {
        // Clamp to [-1, 1]
        float tmp = 0.0111f * p_percent;
        tmp = tmp > 1f ? 1f : tmp;
        tmp = tmp < -1f ? -1f : tmp;

        // Scale by the free space on the bar
        tmp = (tmp * (this.top.width - 23f)) / 2f;
        swing.fadeTo(tmp, 80);
    }

    @Override
    public final void setFrame(int p_frame) {
        // Slide the hanging ball along the bar
        this.swing.update(p_frame);
        this.ball.setX(swing.value);
    }

    @Override
    public final void update() {
        GameScene.addSpriteToLayer(119, this.top, 2);
        GameScene.addSpriteToLayer(119, this.rightStem, 2);
        GameScene.addSpriteToLayer(119, this.leftHook, 2);
        GameScene.addSpriteToLayer(119, this.rightHook, 2);

        GameScene.addSpriteToLayer(284, this.ball, 2);
    }
}
