/*
 * Moves one large tile that falls and spins through the view and wraps back above the top when it
 * leaves the bottom. setFrame moves and rotates the sprite, updateSprite shades each corner by its
 * distance from the origin, and update draws nothing itself.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;

public final class SpinningSparkle extends Drawable2 {

    final Platform sprite;
    private final float fallSpeed;
    private final float spin;
    private float x;
    private float y;
    private float size;
    private float angle;

    public SpinningSparkle() {
        this.x = NoiseTable.randomFloat((int) GameScene.viewportMinX, (int) GameScene.viewportMaxX);
        // Start heights reach 1.5 times the viewport top, so some tiles begin above the view and
        // enter later.
        this.y = NoiseTable.randomFloat((int) GameScene.viewportMinY, 1.5f * (int) GameScene.viewportMaxY);
        this.size = NoiseTable.randomFloat(40f, 70f);
        // Bigger tiles fall faster: size 50 with a random 20 gives -(100 + 20) / 25000 = -0.0048
        // per frame unit.
        this.fallSpeed = -(2f * this.size + NoiseTable.random(50)) / 25000f;
        this.spin = NoiseTable.randomFloat(-0.018f, 0.018f);

        // Construct sprite
        this.sprite = new Platform(this.size, this.size * 1.08f);
        this.sprite.setColorAll(30, 30, 100);
    }

    private static float brightness(final float p_x, final float p_y) {
        // Proximity from origin
        float brightness = ((p_x * p_x) + (p_y * p_y * 0.7f)) / 13000f;
        return brightness > 1f ? 1f : brightness;
    }

    final void updateSprite() {
        // Update colors of tile
        final float[] corners = this.sprite.corners;
        float light = SpinningSparkle.brightness(corners[0], corners[1]);
        // Each corner gets red and green 110 * light and blue 50 + 80 * light, so light 0.62 gives
        // (68, 68, 99) and full light gives (110, 110, 130).
        int num = (int) (110f * light) + 0;
        this.sprite.setColor0(num, num, (int) (light * 80f) + 50);
        light = SpinningSparkle.brightness(corners[2], corners[3]);
        num = (int) (110f * light) + 0;
        this.sprite.setColor1(num, num, (int) (light * 80f) + 50);
        light = SpinningSparkle.brightness(corners[4], corners[5]);
        num = (int) (110f * light) + 0;
        this.sprite.setColor2(num, num, (int) (light * 80f) + 50);
        light = SpinningSparkle.brightness(corners[6], corners[7]);
        num = (int) (110f * light) + 0;
        this.sprite.setColor3(num, num, (int) (light * 80f) + 50);
    }

    @Override
    public final void setFrame(int p_frame) {
        // Falling
        this.y = this.y + (this.fallSpeed * p_frame);
        // Waiting until y is a full size below the bottom lets the whole tile leave before it
        // reappears 1.5 sizes above the top.
        if (this.y < GameScene.viewMinY - this.size) {
            // Reset sprite to other side
            this.y = GameScene.viewMaxY + this.size * 1.5f;
            this.x = NoiseTable.randomFloat((int) GameScene.viewMinX, (int) GameScene.viewMaxX);
        }

        // Spinning
        this.angle = this.angle + (this.spin * p_frame);
        if (this.angle > 360f) {
            this.angle -= 360f;
        }
        else if (this.angle < 0f) {
            this.angle += 360f;
        }

        // Update sprite
        this.sprite.setTransform(this.x, this.y, this.angle);
    }

    @Override
    public final void update() {
    }
}
