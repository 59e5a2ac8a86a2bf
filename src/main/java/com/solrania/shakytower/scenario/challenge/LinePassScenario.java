/*
 * Runs a challenge round that ends in success as soon as the tower's height reading reaches
 * targetHeight, with a HeightLine drawn at that height. setPrevious resets scoring, effects and
 * the line and sets the timer to count up from zero, and onLevelChanged positions the line.
 * applyPowerUp can replace the target and time values from a LinePassParameter. setFrame moves
 * gameState from WELCOME to GAME once levelEnded is set, steps the physics each GAME frame, and
 * switches to GAMEOVER on success or when a downward timer reaches zero. getLevelTitle adds a time
 * bonus and returns the formatted elapsed time.
 */
package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.effects.HeightLine;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.params.challenge.LinePassParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class LinePassScenario extends GameScene {
	/**
	 * Compared with heightDisplay.value every GAME frame and shown in the info label; default 150
	 * unless a LinePassParameter replaces it.
	 */
	protected float targetHeight = 150;
	private final HeightLine targetLine = new HeightLine(255, 255, 0);
	/**
	 * After applyPowerUp this holds getTimeLimit() multiplied by 1000; getLevelTitle passes it to
	 * calcProgress to work out the time bonus.
	 */
	private int timeLimitSeconds = 30;
	
	public LinePassScenario() {
		scenario = ModeFactory.create(ModeType.STANDARD);
	}
	
	@Override protected void buildInfoView(Context act, ViewGroup vg) {
		LabelFactory.addLabel("过线", act, vg);
		LabelFactory.addIconLabel(373, targetHeight + "", act, vg);
		
		buildTimerView(act, vg);
	}

	@Override
	public void setPrevious(BaseScene previous, int entityCount) {
		super.setPrevious(previous, entityCount);
		
		// Restarts score tracking under the "Line Pass" key each time the scene is set up.
		getScoreTracker().begin("Line Pass", 0);
		
		effectQueue.clear();
		
		appendObjectAt(targetLine, -101);
		
		// A zero limit with an upward timer means the timer measures elapsed time instead of
		// counting down.
		timeLimit = 0;
		timerDisplay.direction = Direction.UPWARDS;
		setSpawnLimit(700);
		
		// Clears the passed state left over from an earlier round.
		targetLine.setPassed(false);
	}
	
	@Override
	public void onLevelChanged(Level nextLevel) {
		// The line sits 6 units above the target in stage coordinates, so a target of 150 draws at
		// viewportMinY + 156.
		targetLine.setY(viewportMinY+targetHeight+6.0F);
	}
	
	@Override
	public void applyPowerUp(ScenarioParameter sp) {
		super.applyPowerUp(sp);
		
		if(sp instanceof LinePassParameter) {
			final LinePassParameter param = (LinePassParameter) sp;
			
			targetHeight = param.getTargetHeight();
			timeLimitSeconds = param.getTimeLimit()*1000;
		}
	}

	@Override
	protected String getLevelTitle() {
		// Only a positive calcProgress result is added, so a zero or negative bonus leaves the
		// score unchanged.
		int timeBonus = calcProgress(timeLimitSeconds);
		if(timeBonus>0) {
			addScore("时间奖励", timeBonus);
		}
		// The title is the elapsed time on timerDisplay, because this timer counts upward.
		return TimeFormatter.format(timerDisplay.getMillis());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouch(v, event);
	}

	@Override
	public void setFrame(int elapsed) {
		super.setFrame(elapsed);
		
		switch (gameState) {
		case WELCOME:
			// Play starts only after levelEnded is set and never in debug mode; the pending drop
			// request is cleared before the timer starts.
			if (levelEnded && !STActivity.debug) {
				dropRequested = false;
				timerDisplay.start();
				gameState = GameState.GAME;
				BackgroundMusic.play();
				if (!simulating) CameraDirector.finishLevel(false);
				showGuide();
				showTouchUi(true);
				SoundManager.playSound(15);
			}
			
			// During WELCOME the physics advances only while the current level is not marked
			// visited.
			if(!currentLevel.isVisited()) {
				world.step(elapsed);
				tickCombo();
				if (currentWorld != null) {
					currentWorld.update(elapsed, world);
				}
			}

			break;

		case GAME:
			// Time-up needs a DOWNWARDS timer as well as zero millis, so under the UPWARDS
			// direction set in setPrevious this branch is not taken.
			if (timerDisplay.getMillis()<=0 && timerDisplay.direction==Direction.DOWNWARDS) {
				levelStats.onBlockPlaced(currentLevel, timerDisplay, this);
				onGameOver("时间到!");
				
				timerDisplay.stop();
				hideGuide();
				registerTouch();
				clearSpawnLock();
				gameState = GameState.GAMEOVER;
				
				targetLine.markFailed();
				
			} else {
				// Uses >=, so a height exactly equal to the target, for example 150 against 150,
				// counts as passed.
				if(heightDisplay.value>=targetHeight) {
					hideGuide();
					clearSpawnLock();
					heightDisplay.setEnabled(false);

					gameState = GameState.GAMEOVER;
					
					levelStats.onSpeedChecked(currentLevel, timerDisplay, heightDisplay.value);

					onLevelExit("祝贺您!\n"
							+ "您已经达到了 "
							+ targetHeight);

					timerDisplay.stop();
					
					targetLine.setPassed(true);
					
				} else {
					// Below the target, play goes on: physics step, combo tick, then the optional
					// world update, in that order.
					world.step(elapsed);
					tickCombo();
					if (currentWorld != null) {
						currentWorld.update(elapsed, world);
					}
				}
			}

			break;
		}
	}
}
