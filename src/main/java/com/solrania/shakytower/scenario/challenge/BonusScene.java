/*
 * Runs a 10-second bonus stage. setFrame starts play once the intro ends, then each frame counts
 * the bricks that are both popped and dimmed, and ends the stage when none remain or the timer
 * runs out. getLevelTitle scores 250 points per bonus and subtracts a penalty for leftover time.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class BonusScene extends GameScene {

    public BonusScene() {
        scenario = ModeFactory.create(ModeType.STANDARD);
    }

    @Override
    public final void setFrame(int elapsed) {
        super.setFrame(elapsed);

        switch (gameState) {
            case WELCOME: {
                long dt = elapsed;

                // The state changes to GAME here, so this entry work runs on a single frame.
                if (levelEnded && !STActivity.debug) {
                    dropRequested = false;
                    timerDisplay.start();
                    BackgroundMusic.play();
                    gameState = GameState.GAME;

                    if (!simulating) {
                        CameraDirector.finishLevel(false);
                    }
                    setSpawnLimit(700);
                    enableSpawn();
                    showTouchUi(true);
                    SoundManager.playSound(15);
                }
                // advance physics
                if (!currentLevel.isVisited()) {
                    world.step(dt);
                }
                break;
            }

            case GAME: {
                long dt = elapsed;
                int count = 0;

                // Counts bricks that are both popped and dimmed; when no such brick is left, the
                // stage ends even with time remaining.
                for (int i = 0; i < world.brickCount; i++) {
                    if (world.bricks[i].popped && world.bricks[i].dimmed) {
                        count++;
                    }
                }
                // The end check runs before the physics step, so the last frame does not advance
                // the world; the two exit messages differ only by whether the active bricks ran
                // out.
                if (timerDisplay.getMillis() <= 0 || count == 0) {
                    hideGuide();
                    gameState = GameState.GAMEOVER;
                    levelStats.onSpeedChecked(currentLevel, timerDisplay, 0f);

                    if (count == 0) {
                        onLevelExit("奖励阶段结束.\n没有剩下任何活动的方块.");
                    } else {
                        onLevelExit("奖励阶段结束.");
                    }
                    timerDisplay.stop();
                    registerTouch();
                    disableSpawn();
                    clearSpawnLock();
                    break;
                }

                world.step(dt);
                tickCombo();

                if (currentWorld != null) {
                    currentWorld.update(dt, world);
                }
                break;
            }
        }
    }

    @Override
    protected final void buildInfoView(Context context, ViewGroup infoPanel) {
        LabelFactory.addLabel("奖励", context, infoPanel);
        buildTimerView(context, infoPanel);
    }

    @Override
    public final void setPrevious(BaseScene prev, int elapsed) {
        super.setPrevious(prev, elapsed);

        getScoreTracker().begin("Bonus", 0);
        effectQueue.clear();
        timerDisplay.direction = Direction.DOWNWARDS;
        timeLimit = 1000 * 10;
        // Marks the bonus as used for this run.
        bonusUsed = true;
    }

    @Override
    protected final String getLevelTitle() {
        // Four bonuses give 4 * 250 = 1000 points, and the title reads "4x".
        addScore("获得的奖励", bonusCount * 250);

        if (timerDisplay.getMillis() > 0) {
            // Leftover time costs one point per 50 ms, so 3000 ms remaining deducts 60; nothing is
            // deducted at zero.
            deductScore("罚时", timerDisplay.getMillis() / 50);
        }
        return bonusCount + "x";
    }

}
