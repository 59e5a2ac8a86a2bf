/*
 * Runs the tutorial as a chain of phases, each waiting for one player action before showing the
 * next tip. setFrame adds each frame's time to phaseTimer and checks tilt or tower height against
 * the current phase, while onStageStart advances the two brick-insertion phases. Tips and the
 * panel are updated through runOnUi. Finishing the tower phase ends the level and records the
 * tutorial as done in UserSettings.
 */
package com.solrania.shakytower.scenario.challenge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class TutorialScene extends GameScene {
    TextView tutorialText;
    /**
     * The current step; setPrevious sets it to INITIAL, and only setFrame and onStageStart move it
     * forward.
     */
    private TutorialPhase tutorialPhase;
    /**
     * Milliseconds spent in the current condition; it grows every frame and is reset to 0 whenever
     * a phase changes or its condition breaks.
     */
    private int phaseTimer;

    public TutorialScene() {
        Activity activity = engine.getActivity();

        gameRoot = (ViewGroup) activity.findViewById(R.id.panelTutorial);
        tutorialText = (TextView) activity.findViewById(R.id.tutorialText);

        scenario = ModeFactory.create(ModeType.STANDARD);
    }

    private void showTip(String text) {
        runOnUi(new SetTutorialTextRunnable(this, text));
    }

    @Override
    public final void setFrame(int elapsed) {
        super.setFrame(elapsed);
        // Added before the switch, so the timer also grows in WELCOME and in every other state.
        phaseTimer += elapsed;

        switch (gameState) {
            case WELCOME: {
                long dt = elapsed;

                if (levelEnded && !STActivity.debug) {
                    dropRequested = false;
                    timerDisplay.start();
                    // Play starts in TUTORIAL rather than GAME; both are handled by the same case
                    // below.
                    gameState = GameState.TUTORIAL;
                    BackgroundMusic.play();

                    if (!simulating) {
                        CameraDirector.finishLevel(false);
                    }
                    engine.notifySceneChange();
                    showTouchUi(true);
                    SoundManager.playSound(15);
                }
                // advance physics
                if (!currentLevel.isVisited()) {
                    // Unlike the other challenge scenes, the WELCOME state here also ticks combos
                    // and updates currentWorld.
                    world.step(dt);
                    tickCombo();

                    if (currentWorld != null) {
                        currentWorld.update(dt, world);
                    }
                }
                break;
            }

            case TUTORIAL:
            case GAME: {
                long dt = elapsed;
                world.step(dt);
                tickCombo();

                if (currentWorld != null) {
                    currentWorld.update(dt, world);
                }

                // INITIAL lasts one frame: it shows the first tip and the panel, then moves to
                // waiting for a level hold.
                if (TutorialPhase.INITIAL == tutorialPhase) {
                    tutorialPhase = TutorialPhase.WAITING_FOR_HOLD_PARALLEL;
                    phaseTimer = 0;
                    showTip("让我们开始，使您的手机与地面保持平行，这是您游戏开始前的初始位置");
                    runOnUi(new ShowTutorialPanelRunnable(this));

                } else if (TutorialPhase.WAITING_FOR_HOLD_PARALLEL == tutorialPhase) {
                    // The phone counts as level while the tilt stays strictly between -0.15 and
                    // 0.15. Any frame outside that band resets phaseTimer, so the hold must last
                    // over 5000 ms without a break, about 313 frames of 16 ms.
                    if (fadeOverlay.getTilt() > -0.15F && fadeOverlay.getTilt() < 0.15F) {
                        if (phaseTimer > 5000) {
                            tutorialPhase = TutorialPhase.WAITING_FOR_BRICK;
                            phaseTimer = 0;
                            showTip("点击屏幕空白处插入一个新的方块");
                        }
                    } else {
                        phaseTimer = 0;
                    }
                }
                // A tilt above 0.35 held for over 500 ms completes the first sway. The break ends
                // this frame's phase checks, so the next phase is first tested on the following
                // frame.
                if (TutorialPhase.BRICK2_INSERTED == tutorialPhase) {
                    if (fadeOverlay.getTilt() > 0.35F) {
                        if (phaseTimer > 500) {
                            tutorialPhase = TutorialPhase.SWAYED_TO_LEFT;
                            phaseTimer = 0;
                            showTip("非常好，这次向右摇动手机，朝反方向改变重力");
                        }
                    } else {
                        phaseTimer = 0;
                    }
                    break;
                }
                if (TutorialPhase.SWAYED_TO_LEFT == tutorialPhase) {
                    // The opposite sway needs a tilt below -0.35 held for over 500 ms.
                    if (fadeOverlay.getTilt() < -0.35F) {
                        if (phaseTimer > 500) {
                            tutorialPhase = TutorialPhase.SWAYED_TO_RIGHT;
                            phaseTimer = 0;
                            showTip("很好! 现在回到初始位置");
                        }
                    } else {
                        phaseTimer = 0;
                    }
                    break;
                }
                if (TutorialPhase.SWAYED_TO_RIGHT == tutorialPhase) {
                    // Returning to level uses the same band of ±0.15 as the first phase but needs
                    // only over 2000 ms.
                    if (fadeOverlay.getTilt() > -0.15F && fadeOverlay.getTilt() < 0.15F) {
                        if (phaseTimer > 2000) {
                            tutorialPhase = TutorialPhase.WAITING_FOR_TOWER;
                            phaseTimer = 0;
                            showTip("现在试着堆叠一座由三个方块组成的塔");
                        }
                    } else {
                        phaseTimer = 0;
                    }
                    break;
                }
                if (TutorialPhase.WAITING_FOR_TOWER == tutorialPhase) {
                    // The tower goal is heightDisplay.value above 34, held for more than 500 ms.
                    if (heightDisplay.value > 34) {
                        if (phaseTimer > 500) {
                            // Completion stops the timer, hides the guide, calls hidePanel,
                            // disables the height display, saves the tutorial as done and shows
                            // the exit message, all on the frame the hold passes 500 ms.
                            tutorialPhase = TutorialPhase.FINISHED;
                            gameState = GameState.GAMEOVER;
                            timerDisplay.stop();
                            hideGuide();
                            registerTouch();
                            clearSpawnLock();

                            heightDisplay.setEnabled(false);
                            hidePanel();

                            UserSettings.getInstance().setTutorialDone();
                            onLevelExit("祝贺您!\nY您已经完成了教程说明.\n\n"
                                    + "您会在今后的游戏中学到更多\n关于“摇摇塔”的内容.");
                        }
                    } else {
                        phaseTimer = 0;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected final void buildInfoView(Context context, ViewGroup infoPanel) {
        LabelFactory.addLabel("教程", context, infoPanel);
        buildTimerView(context, infoPanel);
    }

    @Override
    public final void setPrevious(BaseScene prev, int elapsed) {
        // Restarts the tutorial from INITIAL with a count-up timer and no time limit.
        tutorialPhase = TutorialPhase.INITIAL;
        super.setPrevious(prev, elapsed);
        getScoreTracker().begin("Line Pass", 0);
        effectQueue.clear();
        timeLimit = 0;
        timerDisplay.direction = Direction.UPWARDS;
        setSpawnLimit(700);
    }

    @Override
    public final void onUiEvent(int event) {
        super.onUiEvent(event);
    }

    @Override
    protected final String getLevelTitle() {
        // No score lines are added and no title is returned for the tutorial.
        return null;
    }

    @Override
    protected final void onStageStart() {
        super.onStageStart();

        // Each stage start moves one brick step: the first goes from WAITING_FOR_BRICK to
        // BRICK_INSERTED, and the second goes to BRICK2_INSERTED. In any other phase only the
        // parent's work runs.
        if (TutorialPhase.WAITING_FOR_BRICK == tutorialPhase) {
            tutorialPhase = TutorialPhase.BRICK_INSERTED;
            showTip("很好! 试着插入另一个方块");
            phaseTimer = 0;
        } else if (TutorialPhase.BRICK_INSERTED == tutorialPhase) {
            tutorialPhase = TutorialPhase.BRICK2_INSERTED;
            showTip("现在往左摇动你的手机来改变重力");
            phaseTimer = 0;
        }
    }
}
