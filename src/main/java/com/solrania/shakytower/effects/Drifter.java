/*
 * Keeps one sprite drifting downward through the view and recycles it just above the top edge,
 * with a new column and speed, once it drops below the bottom.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;

/**
 * A simple falling sprite.
 */
public final class Drifter extends Drawable2 {

    private final float scale;
    private final Platform sprite;
    private float speed;
    private float x;
    private float y;

    public Drifter(final float p_scale) {
        super();
        // Save
        this.scale = p_scale;

        // Position and speed
        this.speed = -NoiseTable.randomFloat(0.0025f, 0.005f) * p_scale;
        this.x = NoiseTable.randomFloat((int) GameScene.viewportMinX, (int) GameScene.viewportMaxX);
        this.y = NoiseTable.randomFloat((int) GameScene.viewportMinY, (int) GameScene.viewportMaxY);

        // Create sprite
        this.visible = false;
        this.sprite = new Platform(this.x, this.y, p_scale, p_scale);
        this.quad = this.sprite;
        this.frameIndex = 113;
        this.sprite.setDirty(false);
        this.sprite.setAlpha(150);
    }

    @Override
    public final void setFrame(int p_step) {
        // Update position of sprite
        this.y += (p_step * this.speed);
        // Only y moves between resets, so x reaches the sprite only in the reset branch below.
        this.sprite.setY(this.y);
        if (this.y < GameScene.viewMinY) {
            // Reset sprite to other side
            this.x = NoiseTable.randomFloat((int) GameScene.viewMinX, (int) GameScene.viewMaxX);
            float spread = 50f;
            // Respawning 0 to 50 units above the top edge keeps recycled sprites from all
            // reappearing on one line.
            this.y = GameScene.viewMaxY + NoiseTable.randomFloat(0, (int) spread);
            this.speed = -NoiseTable.randomFloat(0.0025f, 0.005f) * this.scale;
            this.sprite.setPosition(this.x, this.y);
        }
    }

    @Override
    public final void update() {
    }
}
