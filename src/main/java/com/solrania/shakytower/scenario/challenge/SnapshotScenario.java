/*
 * Runs a challenge in which the tower must be at or above targetHeight when the 60-second timer
 * runs out, and must then stay there through a short countdown. setPrevious adds the target line
 * and sets the limit. onLevelChanged positions the line, resets the countdown and, when a bonus
 * height above the target is set, adds bestLine. setFrame moves gameState from WELCOME to GAME,
 * then to COUNTDOWN, then to GAMEOVER. Any COUNTDOWN frame below the target fails at once, and
 * when the countdown reaches zero the locked height decides between bonus success, plain success
 * and failure. getLevelTitle scores by height above the target.
 */
package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObject;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.removeObject;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.effects.HeightLine;
import com.solrania.shakytower.hud.Alignment;
import com.solrania.shakytower.hud.Precision;
import com.solrania.shakytower.hud.TimerDisplay;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.params.challenge.SnapshotParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class SnapshotScenario extends GameScene {
	
	/**
	 * Marks targetHeight; it is set passed on plain success and marked failed by formatFloat.
	 */
	private final HeightLine topLine = new HeightLine(0, 255, 0);
	/**
	 * Marks bestHeight; it is drawn only when bestHeight exceeds targetHeight and is checked in
	 * getLevelTitle for the multiplier.
	 */
	private final HeightLine bestLine = new HeightLine(100, 255, 100);
	
	// Parameters
	private int targetHeight = 60;
	private int bestHeight = 0;
	/**
	 * Copied into countdownTimer on every level change, so each attempt starts the full countdown.
	 */
	private int countdownMillis = 3000;
	
	/**
	 * A second timer, appended only on entering COUNTDOWN and removed when that phase ends.
	 */
	private final TimerDisplay countdownTimer = new TimerDisplay(0, 0, 0, 16, 22, Precision.TENTHS, Alignment.CENTER);

	public SnapshotScenario() {
		scenario = ModeFactory.create(ModeType.STANDARD);
	}

	@Override protected void buildInfoView(Context act, ViewGroup vg) {
		LabelFactory.addLabel("屏幕截图", act, vg);
		
		String targetInfo = targetHeight+"";
		// The bonus height is appended only when it is above the target, e.g. target 60 and best
		// 75 give "60 (75)".
		if(bestHeight>0 && bestHeight>targetHeight) {
			targetInfo += "" + " ("+bestHeight+")";
		}
		
		LabelFactory.addIconLabel(373, targetInfo, act, vg);
		LabelFactory.addIconLabel(102, timerDisplay.toString()+"/"+countdownTimer.toString(), act, vg);
	}

	@Override
	public void setPrevious(BaseScene previous, int entityCount) {
		super.setPrevious(previous, entityCount);
		
		getScoreTracker().begin("Snapshot", 0);

		appendObjectAt(topLine, -101);
		
		timeLimit = 60000;
		topLine.setPassed(false);
		bestLine.setPassed(false);
	}


	@Override
	public void onLevelChanged(Level nextLevel) {
		topLine.setY(viewportMinY+targetHeight+6.0F);
		countdownTimer.setMillis(countdownMillis);
		
		if(bestHeight>0 && bestHeight>targetHeight) {
			appendObjectAt(bestLine, -101);
			bestLine.setY(viewportMinY+bestHeight+6.0F);
		}
	}
	
	@Override
	public void applyPowerUp(ScenarioParameter sp) {
		super.applyPowerUp(sp);
		
		if(sp instanceof SnapshotParameter) {
			final SnapshotParameter param = (SnapshotParameter) sp;
			
			targetHeight = param.getTargetHeight();
			bestHeight = param.getBonusHeight();
			countdownMillis = param.getCountdownMillis();
		}
	}

	@Override
	protected String getLevelTitle() {
		addScore("高度奖励", (int) Math.ceil(2*heightDisplay.value + 150*(heightDisplay.value-targetHeight)));
		if(bestLine.isPassed()) {
			multiplyScore("奖励线");
		}
		return "h="+heightDisplay.value;
	}

	// Ends the round as a failure at the current height
	private void queueSummaryHide() {
		hideGuide();
		
		formatFloat(heightDisplay.value);
		
		gameState = GameState.GAMEOVER;
		clearSpawnLock();
		heightDisplay.setEnabled(false);
		dropRequested = false;
	}
	
	@Override
	public void setFrame(int elapsed) {
		super.setFrame(elapsed);
		
		switch (gameState) {
		case WELCOME:
			if (levelEnded && !STActivity.debug) {
				dropRequested = false;
				timerDisplay.start();
				gameState = GameState.GAME;
				BackgroundMusic.play();
				if (!simulating) CameraDirector.finishLevel(false);
				showGuide();
				if (currentLevel!=null)
					showTouchUi(true);
				// The spawn limit is set when play starts, not in setPrevious.
				setSpawnLimit(1000);
				SoundManager.playSound(15);
			}
			
			// During WELCOME only the physics steps, with no combo tick or world update.
			if(!currentLevel.isVisited()) {
				world.step(elapsed);
			}

			break;

		case GAME:
			// The physics still steps below on the frame this branch fires, including after
			// queueSummaryHide.
			if (timerDisplay.getMillis()<=0) {
				if(heightDisplay.value>=targetHeight) {
					hideGuide();
					appendObject(countdownTimer);
					countdownTimer.start();
					gameState = GameState.COUNTDOWN;
				} else {
					queueSummaryHide();
				}
			}

			world.step(elapsed);
			tickCombo();
			if (currentWorld != null) {
				currentWorld.update(elapsed, world);
			}

			break;
			
		case COUNTDOWN:
			world.step(elapsed);
			tickCombo();
			if (currentWorld != null) {
				currentWorld.update(elapsed, world);
			}
			
			// Sampled after this frame's physics step, so the value reflects the latest settling.
			float heightLocked = heightDisplay.value;
			
			// The phase ends only when the countdown reports exactly 0.
			if(countdownTimer.getMillis()==0) {
				removeObject(countdownTimer);
				
				clearSpawnLock();
				heightDisplay.setEnabled(false);
				// With a bonus line, reaching bestHeight wins with the bonus, reaching only the
				// target wins plainly, and anything lower fails.
				if(bestHeight>0 && bestHeight>targetHeight) {
					if(heightLocked>=bestHeight) {
						bestLine.setPassed(true);
						levelStats.onSpeedChecked(currentLevel, timerDisplay, heightLocked);
						onLevelExit("祝贺您!\n"
								+ "结果: "+heightLocked+" & 奖励!");
					} else {
						if(heightLocked >= targetHeight) {
							topLine.setPassed(true);
							levelStats.onSpeedChecked(currentLevel, timerDisplay, heightLocked);
							onLevelExit("祝贺您!\n"
									+ "结果: "+heightLocked);
						} else
							formatFloat(heightLocked);
					}
				} else {
					if(heightLocked >= targetHeight) {
						topLine.setPassed(true);
						levelStats.onSpeedChecked(currentLevel, timerDisplay, heightLocked);
						onLevelExit("祝贺您!\n"
								+ "结果: "+heightLocked);
					} else
						formatFloat(heightLocked);
				}
					
				// Every outcome of the countdown ends in GAMEOVER with spawning unlocked and no
				// drop pending.
				gameState = GameState.GAMEOVER;
				clearSpawnLock();
				dropRequested = false;
			} else {
				// Before the countdown ends, any frame below the target removes the countdown and
				// fails the round at once.
				if(heightLocked<targetHeight) {
					removeObject(countdownTimer);

					queueSummaryHide();
				}
			}
			break;
		}
	}

	private void formatFloat(float heightLocked) {
		// Shortfall truncated to one decimal: target 60 and height 57.46 give (int)25.4 = 25, then
		// 2.5.
		float stringValue = (int)(10*(targetHeight - heightLocked))/10f;
		
		// Register stats
		levelStats.onBlockPlaced(currentLevel, timerDisplay, this);
		
		onGameOver("所需高度: "+targetHeight
				+ "\n"
				+ "到达高度: "+heightLocked
				+ "\n\n"
				+ "差异: "
				+ stringValue);
		
		// Marks the target line as failed for the shown result.
		topLine.markFailed();
	}
}
