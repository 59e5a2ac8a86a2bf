/*
 * Draws a square frame of bars around a point and fades it in after activation. The constructor
 * builds four bars, or eight when the user setting reports the pro viewfinder, and setPosition
 * places them; setActive restarts the fade timer, setFrame turns the timer value into one alpha
 * shared by every bar, and update batches the bars only while active.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.UserSettings;

public final class BarrierFrame extends Drawable2 {

    private final Platform[] bars;
    private final int[] textureIds;
    private float radius;
    private float width;
    private float offset;
    private int count;
    private Fader timer;

    private boolean active;
    private boolean hard;

    public BarrierFrame() {
        super();
        // Init
        this.timer = new Fader(0f);
        this.radius = 50f;
        this.width = 2f;
        this.offset = 15f;
        this.hard = UserSettings.getInstance().hasViewfinderPro();
        this.radius = hard ? 60 : 48;
        this.count = hard ? 8 : 4;
        // Both arrays have count slots, so indices 4 to 7 exist only in hard mode, which is why
        // each later access to them is guarded by hard.
        this.bars = new Platform[count];
        this.textureIds = new int[count];

        // Create panels
        this.bars[0] = new Platform(radius, width, 0f);
        this.bars[1] = new Platform(radius, width, 90f);
        this.bars[2] = new Platform(radius, width, 180f);
        this.bars[3] = new Platform(radius, width, 270f);
        this.textureIds[0] = 402;
        this.textureIds[1] = 402;
        this.textureIds[2] = 402;
        this.textureIds[3] = 402;

        if (hard) {
            this.bars[4] = new Platform(20f, 1f, 0f);
            this.bars[5] = new Platform(20f, 1f, 90f);
            this.bars[6] = new Platform(20f, 1f, 180f);
            this.bars[7] = new Platform(20f, 1f, 270f);
            this.textureIds[4] = 402;
            this.textureIds[5] = 402;
            this.textureIds[6] = 402;
            this.textureIds[7] = 402;
        }

        // Initialize
        setPosition(0f, 0f);
    }

    public final void setPosition(float p_x, float p_y) {
        // Inner bars sit radius / 2 + offset from the point on each side: with radius 48 that is
        // 24 + 15 = 39 units, with 60 it is 45.
        this.bars[0].setPosition(p_x + this.radius / 2 + offset, p_y);
        this.bars[1].setPosition(p_x, p_y + this.radius / 2 + offset);
        this.bars[2].setPosition(p_x - this.radius / 2 - offset, p_y);
        this.bars[3].setPosition(p_x, p_y - this.radius / 2 - offset);
        if (hard) {
            // The extra hard-mode bars are pinned to the viewport edges and follow the point only
            // along the other axis.
            this.bars[4].setPosition(GameScene.viewportMaxX, p_y);
            this.bars[5].setPosition(p_x, GameScene.viewportMaxY);
            this.bars[6].setPosition(GameScene.viewportMinX, p_y);
            this.bars[7].setPosition(p_x, GameScene.viewportMinY);
        }
    }

    @Override
    public final void setFrame(int p_frame) {
        // Do any updates
        if (this.active) {
            // Update timer
            this.timer.update(p_frame);

            // Set transparency
            final float scale = 0.32f;
            // Alpha stays 0 until the timer passes 0.32, then rises linearly: a timer of 1 gives
            // (int) (0.68 * 168) = 114, a timer of 0.5 gives 30.
            int alpha = (int) ((this.timer.value - scale) * 168f);
            if (alpha < 0) {
                alpha = 0;
            }
            for (int i = 0; i < this.count; i++) {
                this.bars[i].setAlpha(alpha);
            }
        }
    }

    public final void setActive(boolean p_active) {
        if (p_active && !this.active) {
            // Only a false-to-true change restarts the fade from 0 toward 1 with a duration
            // argument of 420, so repeated activation calls don't restart it.
            this.timer.setValue(0f);
            this.timer.fadeTo(1f, 420);
            setFrame(1);
        }
        this.active = p_active;
    }

    @Override
    public final void update() {
        if (this.active) {
            GameScene.batchSprites(this.textureIds, this.bars, this.count);
        }
    }
}
