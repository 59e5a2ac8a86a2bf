/*
 * Keeps a sprite pinned to a fixed fraction of the current view and pulses it in grey; each
 * setFrame moves it to that fraction and sets equal red, green and blue from a sine of a slowly
 * advancing angle, while update draws nothing itself.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;

public final class ColorCycleSprite extends Drawable2 {

    private int angle;
    private final float xFactor;
    private final float yFactor;
    private final float speed;
    private final Platform sprite;

    public ColorCycleSprite(float p_scale) {
        this.angle = 0;
        this.visible = false;
        this.sprite = new Platform(p_scale * 1.1f, p_scale);
        this.quad = this.sprite;
        this.frameIndex = 291;

        this.xFactor = NoiseTable.randomFloat(0f, 1f);
        this.yFactor = NoiseTable.randomFloat(0.2f, 1f);
        this.speed = NoiseTable.randomFloat(8f, 15f);
        this.angle = NoiseTable.random(360);

        this.sprite.setPosition(xFactor, yFactor);
        this.sprite.enabled = false;
    }

    @Override
    public final void setFrame(int p_frame) {
        // Update the sprite position
        this.sprite.setPosition(GameScene.viewMinX + GameScene.viewWidth * this.xFactor,
                                GameScene.viewMinY + GameScene.viewHeight * this.yFactor);

        // Change its color
        this.angle = (int) (this.angle + (p_frame / this.speed));
        if (this.angle > 360) {
            this.angle -= 360;
        }

        // If sin returns values in [-1, 1], the grey level runs from 1 to 255.
        int index = (int) (127f * NoiseTable.sin(this.angle)) + 128;
        this.sprite.setColorAll(index, index, index);
    }

    @Override
    public final void update() {
    }
}
