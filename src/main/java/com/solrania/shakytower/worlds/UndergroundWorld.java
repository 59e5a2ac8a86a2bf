/*
 * Sets up the underground stage: its bounds and 14 levels, brown brick tints by type, a layered
 * backdrop with a ground bar, and timed quakes that drop random polygon blocks onto the tower. In
 * timed mode, update(long, BrickTower) adds each step to a counter. Passing the warning threshold
 * turns on the optional meter. Passing the full duration shakes the camera, plays a sound,
 * vibrates, spawns blocks above the view, and rerolls the next interval and block count.
 * onNotification supplies the mode and the two bases, and onRestart turns timed mode off. onEnter
 * builds the sprites once and must run before setFrame or update().
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.NoiseTable;
import com.solrania.core.game.Haptics;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.SlideSprite;
import com.solrania.core.graphics.opengl2d.skeleton.CameraController;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.bodies.RandomPolygonBlock;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.effects.PowerMeter;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.level.state.Notification;
import com.solrania.shakytower.level.state.worlds.UndergroundSaveState;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

public final class UndergroundWorld extends Stage {
    /**
     * Time gathered toward the current quake. After each quake it keeps the overshoot.
     */
    private int elapsed;
    private Platform groundBar;
    private PowerMeter overlay;
    /**
     * Length of the current interval between quakes.
     */
    private int timerDuration;
    private boolean timedMode;
    private SlideSprite topSprite;
    private SlideSprite bottomSprite;
    /**
     * Centre of the block-count roll. spawnCount is drawn from two below to two above it.
     */
    private int debrisCount;
    private int spawnCount;
    /**
     * Base for rerolling the interval: each new interval is drawn between 300 and twice this
     * value.
     */
    private int nextDuration;
    /**
     * Elapsed value past which the meter turns active.
     */
    private int warnThreshold;

    public UndergroundWorld() {
        super(Theme.UNDERGROUND, "地下世界", R.drawable.underground, R.raw.underground, R.drawable.underground_back, R.raw.underground_back, 14, 327, 2, 0.39f, Color.rgb(200, 180, 180), true, 710806, R.drawable.underground_world_icon);
        this.timedMode = false;
        this.timerDuration = NoiseTable.randomInt(1000, 3000);
        this.elapsed = 0;
        this.nextDuration = this.timerDuration;
        // The warning starts 600 before the quake, floored at 0. A duration of 2000 warns after
        // 1400, and one of 500 warns from the start.
        this.warnThreshold = Math.max(0, this.timerDuration - 600);
        this.minX = 137;
        this.minY = 124;
        this.minZ = 106;
        this.maxX = 140;
        this.maxY = 80;
        this.maxZ = 70;
        this.debrisCount = 4;
    }

    // Rerolls how many pieces fall on the next quake and updates the meter.
    private void isAllLocked() {
        // With debrisCount 4 the roll falls between 2 and 6. A count of zero or less spawns
        // nothing in update.
        this.spawnCount = NoiseTable.randomInt(this.debrisCount - 2, this.debrisCount + 2);
        if (this.overlay != null) {
            // Counts above 10 are capped, so the meter level runs from 0.15 up to 0.15 + 10 *
            // 0.085 = 1.0. For example, 6 pieces give 0.66.
            float f = (this.spawnCount > 10 ? 10 : this.spawnCount) * 0.085f;
            this.overlay.setLevel(0.15f + f);
        }
    }

    @Override // com.solrania.shakytower.levels.Stage
    public final void init() {
        this.cells[0] = new Level(R.raw.level_rubble_defense, 714697);
        this.cells[1] = new Level(R.raw.level_bomb_tower, 714707);
        this.cells[2] = new Level(R.raw.level_careful_ride, 714717);
        this.cells[3] = new Level(R.raw.level_e_tower, 714727);
        this.cells[4] = new Level(R.raw.level_zigzag, 714737);
        this.cells[5] = new Level(R.raw.level_exclamation_mark, 714747);
        this.cells[6] = new Level(R.raw.level_slots, 714757);
        // The level at index 6 is also registered as this world's artifact level.
        Worlds.addArtifactLevel(this.cells[6]);
        this.cells[7] = new Level(R.raw.level_irregularity, 714767);
        this.cells[8] = new Level(R.raw.level_ball_and_roll_2, 714777);
        this.cells[9] = new Level(R.raw.level_zipper, 714787);
        this.cells[10] = new Level(R.raw.level_left_right, 714797);
        this.cells[11] = new Level(R.raw.level_rush, 714807);
        this.cells[12] = new Level(R.raw.level_climber, 714817);
        this.cells[13] = new Level(R.raw.level_hard_way, 714827);
    }

    @Override
    public final void setFrame(int i) {
        super.setFrame(i);
        this.topSprite.setFrame(i);
        this.bottomSprite.setFrame(i);
        // The bar sits half the summed heights below the bottom sprite, raised by 1. At a width of
        // 800 that is (200 + 22) / 2 - 1 = 110 below its posY.
        this.groundBar.setY((this.bottomSprite.sprite.posY - ((this.bottomSprite.sprite.height + this.groundBar.height) * 0.5f)) + 1.0f);
    }

    @Override
    public final void update(long j, BrickTower brickTower) {
        RandomPolygonBlock randomPolygonBlock;
        super.update(j, brickTower);
        if (this.timedMode) {
            // The timer only runs in timed mode. onRestart clears that mode, and only
            // onNotification can set it.
            this.elapsed = (int) (this.elapsed + j);
            if (this.overlay != null) {
                // The meter tracks the threshold on every step until a quake resets it below.
                this.overlay.setActive(this.elapsed > this.warnThreshold);
            }
            if (this.elapsed > this.timerDuration) {
                // Subtracting instead of zeroing carries the overshoot. With a duration of 2000,
                // elapsed 1990 plus a step of 30 leaves 20 toward the next quake.
                this.elapsed -= this.timerDuration;
                // The new interval uses nextDuration, so a saved duration only takes effect from
                // the quake after the current one.
                this.timerDuration = NoiseTable.randomInt(300, this.nextDuration * 2);
                this.warnThreshold = Math.max(0, this.timerDuration - 600);
                CameraController.shake(400, 2.5f);
                SoundManager.playSound(18);
                Haptics.vibrate(20L);
                for (int i = 0; i < this.spawnCount; i++) {
                    randomPolygonBlock = new RandomPolygonBlock();
                    // Blocks start at a random x across the view and 20 to 50 units above its top
                    // edge, then fall onto the tower.
                    brickTower.addBrick(randomPolygonBlock, NoiseTable.randomFloat(GameScene.viewMinX, GameScene.viewMaxX), GameScene.viewMaxY + 20.0f + NoiseTable.randomFloat(0.0f, 30.0f));
                    GameScene.appendObject(randomPolygonBlock);
                }
                // Rerolls the count for the following quake and updates the meter level before the
                // meter is switched off.
                isAllLocked();
                if (this.overlay != null) {
                    this.overlay.setActive(false);
                }
            }
        }
    }

    @Override
    public final void applyMatrix(Brick brick) {
        int blue;
        int red;
        int green;
        // All cases are opaque except blowable bricks.
        int alpha = 255;
        BrickType brickType = brick.state;
        if (brickType != null) {
            switch (brickType) {
                // Blowable bricks use the lightest brown at alpha 180.
                case BLOWABLE:
                    red = 179;
                    green = 109;
                    blue = 49;
                    alpha = 180;
                    break;
                case FIXED:
                    red = 149;
                    green = 79;
                    blue = 19;
                    break;
                case FIXED_BALL:
                    red = 139;
                    green = 69;
                    blue = 10;
                    break;
                // Other types reuse the blowable colour but stay fully opaque.
                default:
                    blue = 49;
                    green = 109;
                    red = 179;
                    break;
            }
        } else {
            // A null state gets a shade 10 lighter per channel than the default case.
            blue = 59;
            red = 189;
            green = 119;
        }
        brick.colorR = red;
        brick.colorG = green;
        brick.colorB = blue;
        brick.colorA = alpha;
    }

    @Override
    public final void onNotification(Notification state) {
        super.onNotification(state);
        if (state instanceof UndergroundSaveState) {
            this.timedMode = ((UndergroundSaveState) state).isTimedMode();
            // The saved duration replaces only the base for later rerolls. The running
            // timerDuration and warnThreshold stay as they are.
            this.nextDuration = ((UndergroundSaveState) state).getDuration();
            this.debrisCount = ((UndergroundSaveState) state).getDebrisCount();
        } else {
            this.timedMode = false;
            this.nextDuration = NoiseTable.randomInt(1000, 3000);
            this.debrisCount = 4;
        }
        // Rerolls spawnCount from the new debris base, so the next quake uses it.
        isAllLocked();
    }

    @Override
    public final void update() {
        this.topSprite.update();
        GameScene.addSpriteToLayer(96, this.groundBar, 2);
        this.bottomSprite.update();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        if (!this.needsRefresh) {
            this.needsRefresh = true;
            // The top sprite is 1.3 times the viewport width and 0.6 of that high. At a width of
            // 800 it is 1040 by 624, centred at viewportMinY + 312 + 13.
            float f = GameScene.viewportWidth * 1.3f;
            float f2 = 0.6f * f;
            this.topSprite = new SlideSprite(0.0f, f2 * 0.5f + GameScene.viewportMinY + 13.0f, f, f2, 290, 0.88f, 0.5f, 0.92f);
            float f3 = GameScene.viewportWidth;
            float f4 = 0.25f * f3;
            // Full viewport width and a quarter of it high. At a width of 800 it is 200 high,
            // centred at viewportMinY + 113.
            this.bottomSprite = new SlideSprite(0.0f, GameScene.viewportMinY + (f4 * 0.5f) + 13.0f, f3, f4, 289, 0.5f, 0.35f, 0.6f);
            this.groundBar = new Platform(0.0f, GameScene.viewportMinY - 5.0f, 650.0f, 22.0f);
            this.topSprite.enableClamp();
        }
        GameScene.setClearColor(64, 58, 50);
        // When the setting is on, a new meter is made on each entry. It starts inactive until
        // elapsed passes warnThreshold.
        if (UserSettings.getInstance().hasSeismograph()) {
            this.overlay = new PowerMeter();
            this.overlay.setActive(false);
            GameScene.appendObject(this.overlay);
        }
        // Sets the meter level to match the current spawnCount.
        isAllLocked();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Only the mode is cleared. elapsed and timerDuration keep their values, so a later timed
        // notification resumes from them.
        this.timedMode = false;
    }
}
