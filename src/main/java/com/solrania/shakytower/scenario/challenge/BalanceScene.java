/*
 * Runs a balance challenge in which the tower must stay up while a 10-second timer counts down.
 * setPrevious resets the run, and setFrame moves from WELCOME to GAME once the intro is over. In
 * GAME, setFrame checks each frame for a fallen brick or an empty timer, and getLevelTitle turns
 * the final height and the stability score into bonus points.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class BalanceScene extends GameScene {
    private boolean setupDone;
    private int heightReward = 8;
    private int shownBonusAmount = 0;
    private int accumulatedReward = 0;
    private int accumulatedTime = 0;
    private int stabilityReward = 0;
    private int stabilityTime = 0;
    private float stabilityScore = 0.0f;

    public BalanceScene() {
        scenario = ModeFactory.create(ModeType.STANDARD);
    }

    @Override
    public final void setFrame(int elapsed) {
        super.setFrame(elapsed);

        switch (gameState) {
            case WELCOME: {
                long dt = elapsed;

                if (levelEnded && !STActivity.debug) {

                    // setupDone runs the entry work once, on the first WELCOME frame after the
                    // intro. The switch to GAME waits for the camera intro to be over (simulating),
                    // possibly on a later frame.
                    if (!setupDone) {
                        showTouchUi(true);
                        setSpawnLimit(700);
                        disableFastInput();
                        dropRequested = false;

                        // Each reward is granted only when it is positive; setPrevious sets all
                        // three to zero before a run.
                        if (heightReward > 0) { awardReward(heightReward, shownBonusAmount); }
                        if (accumulatedReward > 0) { awardReward(accumulatedReward, accumulatedTime); }
                        if (stabilityReward > 0) { awardReward(stabilityReward, stabilityTime); }
                    }
                    // Once simulating is true, the timer starts and play begins on this same
                    // frame; otherwise WELCOME repeats each frame until it is.
                    if (simulating) {
                        timerDisplay.start();
                        gameState = GameState.GAME;
                    }
                    if (!setupDone) {
                        // The camera intro is finished here only when it is not already
                        // simulating; music and sound play once because setupDone becomes true.
                        if (!simulating) { CameraDirector.finishLevel(false); }
                        BackgroundMusic.play();
                        SoundManager.playSound(15);
                        setupDone = true;
                    }
                }
                if (!currentLevel.isVisited()) {
                    world.step(dt);
                }
                break;
            }

            case GAME: {
                long dt = elapsed;
                world.step(dt);
                tickCombo();

                if (currentWorld != null) {
                    currentWorld.update(dt, world);
                }

                boolean falling = false;
                // Scans bricks from the highest index down and stops at the first popped brick
                // tilted more than 45 degrees either way, which counts as the tower falling.
                for (int i = world.brickCount - 1; i >= 0; i--) {
                    if (world.bricks[i].popped && Math.abs(world.bricks[i].lastAngle) > 45.0f) {
                        falling = true;
                        break;
                    }
                }

                float absTilt = fadeOverlay.getTilt() > 0 ? fadeOverlay.getTilt() : -fadeOverlay.getTilt();
                // With 3 bricks, a tilt of 0.5 and a 16 ms frame this adds (3 - 0.5) * 16 = 40; a
                // tilt larger than the brick count makes the term negative.
                stabilityScore += (world.brickCount - absTilt) * dt;

                boolean gameOver = false;

                if (falling) {
                    gameOver = true;
                    levelStats.onBlockPlaced(currentLevel, timerDisplay, this);

                    // Both times are truncated to 10 ms, so 4567 ms left becomes 4560. The dialog
                    // shows elapsed time as timeLimit minus the remaining time, and lists the
                    // remaining time as the difference.
                    String required = TimeFormatter.format(timeLimit / 10 * 10);
                    int completion = timerDisplay.getMillis() / 10 * 10;

                    onGameOver("您的塔倒塌了!\n\n所需时间:\t" + required
                            + "\n完成时间:\t" + TimeFormatter.format(timeLimit - completion)
                            + "\n\n差异:\t" + TimeFormatter.format(completion));

                } else if (timerDisplay.getMillis() == 0) {
                    // A timer that reaches zero without any brick passing 45 degrees is a success.
                    gameOver = true;
                    levelStats.onSpeedChecked(currentLevel, timerDisplay, 0f);
                    onLevelExit("祝贺您!\n您的塔还没有倒塌!");
                }
                if (gameOver) {
                    heightDisplay.setEnabled(false);
                    timerDisplay.stop();
                    registerTouch();
                    clearSpawnLock();
                    gameState = GameState.GAMEOVER;
                }
            }
        }
    }

    @Override
    protected final void buildInfoView(Context context, ViewGroup infoPanel) {
        LabelFactory.addLabel("平衡", context, infoPanel);
        buildTimerView(context, infoPanel);
    }

    @Override
    public final void setPrevious(BaseScene prev, int elapsed) {
        super.setPrevious(prev, elapsed);

        getScoreTracker().begin("Balance", 0);
        // A 10000 ms limit shown as a countdown; stabilityScore and setupDone are cleared so the
        // next WELCOME frame repeats its entry work.
        timeLimit = 1000 * 10;
        timerDisplay.direction = Direction.DOWNWARDS;
        heightReward = 0;
        accumulatedReward = 0;
        stabilityReward = 0;
        clampBricks = false;
        stabilityScore = 0;
        setupDone = false;
    }

    @Override
    protected final String getLevelTitle() {
        // Height bonus is heightDisplay.value × 10 rounded up, so 3.42 gives 35.
        addScore("高度奖励", (int) Math.ceil(heightDisplay.value * 10f));

        // This is stabilityScore * 200 / timeLimit, floored at zero and truncated. With the 10000
        // ms limit a score of 40000 gives 800, and no line is added when the result is 0.
        int bonus = (int)Math.max((stabilityScore * 200f) / timeLimit, 0f);
        if (bonus > 0) {
            addScore("稳定奖励", bonus);
        }
        return "";
    }

    @Override
    protected final void onStageEnd() {
        // An onStageEnd during this scene counts as failure: the run goes straight to GAMEOVER
        // with a cheating message, and spawning is disabled.
        super.onStageEnd();
        gameState = GameState.GAMEOVER;
        levelStats.onBlockPlaced(currentLevel, timerDisplay, this);
        onGameOver("画面平衡失败!\n别再想耍诈了 ;)");
        timerDisplay.stop();
        disableSpawn();
    }

    @Override
    public final void setClampBricks(boolean v) {
        // Ignores the argument and keeps clamping off for this scene.
        clampBricks = false;
    }

    /**
     * Empty, so no bricks are dropped in this scene.
     */
    @Override
    protected final void dropBricks(int force, boolean big) {}
}
