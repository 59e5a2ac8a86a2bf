/*
 * Sets up the moon stage: its bounds and level list, grey brick tints chosen by brick type, and a
 * backdrop of a large moon sprite, a shadow sprite, a ground bar and colour-cycling particles.
 * onEnter builds the sprites once, guarded by needsRefresh, so it must run before setFrame or
 * update, which use them. onNotification reads the particle count and the animation flag from a
 * MoonSaveState, or resets both for any other notification. onEnter then creates that many
 * particles.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.util.NoiseTable;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.SlideSprite;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.effects.ColorCycleSprite;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.level.state.Notification;
import com.solrania.shakytower.level.state.worlds.MoonSaveState;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class MoonWorld extends Stage {
    /**
     * Number of particles onEnter creates. Every assignment keeps it at or below the array length
     * of 25.
     */
    private int particleCount;
    private final ColorCycleSprite[] particles;
    /**
     * Created in onEnter and moved in setFrame so it sits just under the shadow sprite.
     */
    private Platform groundBar;
    private SlideSprite shadowSprite;
    private SlideSprite mainSprite;
    /**
     * While false, update skips stepping shadowSprite, so the shadow holds its current frame.
     */
    private boolean animated;

    @Override // com.solrania.shakytower.levels.Stage
    public final float getOffsetY() {
        // Scales the parent's vertical offset to 40%, so a base offset of 100 becomes 40.
        return super.getOffsetY() * 0.4f;
    }

    public MoonWorld() {
        super(Theme.MOON, "月球世界", R.drawable.moon, R.raw.moon, R.drawable.moon_back, R.raw.moon_back, 11, 329, 2, 0.64f, Color.rgb(190, 190, 190), true, 710796, R.drawable.moon_world_icon);
        // The array holds at most 25 particles. onNotification clamps particleCount to this length
        // so onEnter never indexes past the end.
        this.particles = new ColorCycleSprite[25];
        // These defaults must match the fallback branch in onNotification.
        this.particleCount = 13;
        this.animated = true;
        this.minX = 82;
        this.minY = 82;
        this.minZ = 87;
        this.maxX = 105;
        this.maxY = 105;
        this.maxZ = 105;
    }

    @Override // com.solrania.shakytower.levels.Stage
    public final void init() {
        // Each level pairs a raw resource with an id, and the ids rise by 10 per slot.
        this.cells[0] = new Level(R.raw.level_slant, 714587);
        this.cells[1] = new Level(R.raw.level_impossible, 714597);
        this.cells[2] = new Level(R.raw.level_pyramid, 714607);
        this.cells[3] = new Level(R.raw.level_chessboard, 714617);
        this.cells[4] = new Level(R.raw.level_discotheque, 714627);
        this.cells[5] = new Level(R.raw.level_swimming_pool, 714637);
        this.cells[6] = new Level(R.raw.level_double_car, 714647);
        this.cells[7] = new Level(R.raw.level_courier, 714657);
        this.cells[8] = new Level(R.raw.level_ceremony, 714667);
        this.cells[9] = new Level(R.raw.level_guidance, 714677);
        // The level at index 9 is also registered as this world's artifact level.
        Worlds.addArtifactLevel(this.cells[9]);
        this.cells[10] = new Level(R.raw.level_long_run, 714687);
    }

    @Override
    public final void setFrame(int i) {
        super.setFrame(i);
        this.mainSprite.setFrame(i);
        this.shadowSprite.setFrame(i);
        // Puts the bar half the two heights below the shadow's posY, raised by 1. At a viewport
        // width of 800 the shadow is 90 high and the bar 20, so the bar sits at posY - 54.
        this.groundBar.setY((this.shadowSprite.sprite.posY - ((this.shadowSprite.sprite.height + this.groundBar.height) * 0.5f)) + 1.0f);
    }

    @Override
    public final void applyMatrix(Brick brick) {
        int alpha;
        // Types not matched below, and a null state, keep grey 140 at full opacity.
        int grey = 140;
        BrickType brickType = brick.state;
        if (brickType != null) {
            switch (brickType) {
                // Only blowable bricks are translucent, at alpha 210 with a lighter grey of 170.
                case BLOWABLE:
                    grey = 170;
                    alpha = 210;
                    break;
                case FIXED:
                    grey = 140;
                    alpha = 255;
                    break;
                case FIXED_SLIPPERY:
                    grey = 160;
                    alpha = 255;
                    break;
                case FIXED_BALL:
                    grey = 130;
                    alpha = 255;
                    break;
                default:
                    alpha = 255;
                    break;
            }
        } else {
            alpha = 255;
        }
        brick.colorR = grey;
        brick.colorG = grey;
        brick.colorB = grey;
        brick.colorA = alpha;
    }

    @Override // com.solrania.shakytower.levels.Stage
    public final void onNotification(Notification state) {
        super.onNotification(state);
        if (state instanceof MoonSaveState) {
            this.particleCount = ((MoonSaveState) state).getParticleCount();
            // A saved count of 40 is cut to 25. A count of zero or less makes the onEnter loop
            // create no particles.
            if (this.particleCount > this.particles.length) {
                this.particleCount = this.particles.length;
            }
            this.animated = ((MoonSaveState) state).isAnimated();
        } else {
            // Any other notification restores the constructor defaults.
            this.particleCount = 13;
            this.animated = true;
        }
    }

    @Override
    public final void update() {
        this.mainSprite.update();
        // The ground bar is queued on layer 96 every frame, whether or not the shadow animates.
        GameScene.addSpriteToLayer(96, this.groundBar, 2);
        if (this.animated) {
            this.shadowSprite.update();
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // needsRefresh guards the sprite setup so it runs only on the first entry. The particles
        // below are still created on every entry.
        if (!this.needsRefresh) {
            this.needsRefresh = true;
            float f = GameScene.viewportWidth;
            float f2 = 0.45f * f;
            // The moon is a square 45% of the viewport width. At a width of 800 that is 360 wide,
            // placed at x = 234 + viewportMinX and y = 612 + viewportMinY.
            this.mainSprite = new SlideSprite((0.65f * f2) + GameScene.viewportMinX, GameScene.viewportMinY + (1.7f * f2), f2, f2, 290, 1.0f, 1.0f, 1.0f);
            this.groundBar = new Platform(0.0f, GameScene.viewportMinY - 5.0f, 650.0f, 20.0f);
            float f3 = f2 * 0.25f;
            // The shadow is 160 wide and a quarter of the moon's size high. At a width of 800 it
            // is 90 high, and its centre is at viewportMinY + 45 + 10 = viewportMinY + 55, above
            // the bar.
            this.shadowSprite = new SlideSprite(0.0f, (GameScene.viewportMinY + (0.5f * f3)) + (0.5f * this.groundBar.height), 160.0f, f3, 289, 0.5f, 0.35f, 0.6f);
            // Ends any running slide and shows frame 0, so the moon starts at rest.
            this.mainSprite.finishAnimation();
            this.mainSprite.setFrame(0);
        }
        GameScene.setClearColor(0, 0, 0);
        // Each particle gets its own random factor between 1.0 and 1.8 and is inserted at index
        // 1001 of the scene.
        for (int i = 0; i < this.particleCount; i++) {
            this.particles[i] = new ColorCycleSprite(NoiseTable.randomFloat(1.0f, 1.8f));
            GameScene.appendObjectAt(this.particles[i], 1001);
        }
    }
}
