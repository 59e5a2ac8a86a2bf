/*
 * Runs a challenge that records the best tower height reached before a one-hour countdown expires
 * or the block allowance runs out. setPrevious resets the lines, counters and timer and adds
 * heightMarker to the scene. onLevelChanged places a blinking record line parsed from the level's
 * record string, and onStageStart counts stages against maxBlocks and updates the remaining count
 * on poisonPanel. Each GAME frame, setFrame updates highestHeight and moves topLine to follow it.
 * The round ends when the timer expires or 800 ms after the allowance is exhausted, and
 * getLevelTitle turns highestHeight into a bonus.
 */
package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObject;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.cropFrame;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMaxY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.screenDensity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.sort.DisplayUtil;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.effects.HeightLine;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.hud.ScoreDisplay;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.params.challenge.MaxHeightParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;

public final class MaxHeightScenario extends GameScene {
	
	/**
	 * Follows highestHeight; it is parked at y=-10000 and added to the scene only after the height
	 * first exceeds 30.
	 */
	private final HeightLine topLine = new HeightLine(255, 255, 0);
	/**
	 * Marks the level's recorded height; it stays parked at -10000 when the record can't be
	 * parsed.
	 */
	private final HeightLine heightLine = new HeightLine(100, 100, 0);
	/**
	 * Shows highestHeight; it is created disabled in the constructor and appended in setPrevious.
	 */
	protected ScoreDisplay heightMarker;
	/**
	 * Zero means no limit: buildInfoView then shows the infinity images, and setFrame skips the
	 * allowance check.
	 */
	private int maxBlocks = 100;
	
	// Stats
	private boolean blocksExhausted;
	private boolean lineCrossed;
	/**
	 * Frame time added up after the allowance is used; the round ends once it passes 800.
	 */
	private int idleMillis;
	private float highestHeight;
	/**
	 * Stage starts counted in onStageStart and compared with maxBlocks; reset to 0 in setPrevious.
	 */
	private int stepCount;
	
	public MaxHeightScenario() {
		scenario = ModeFactory.create(ModeType.STANDARD);
		
		// Placed 10 units right of the viewport's left edge and 36 below its top.
		heightMarker = new ScoreDisplay(viewportMinX+10.0F, viewportMaxY-36.0F,
				world, 401, (byte) 0);
		heightMarker.setEnabled(false);
	}

	@Override protected void buildInfoView(Context act, ViewGroup vg) {
		LabelFactory.addLabel("最高高度", act, vg);
		
		if(maxBlocks>0) {
			LabelFactory.addIconLabel(95, maxBlocks+"", act, vg);
		} else {
			// Unlimited case: a cropped frame image and the infinity drawable sit side by side,
			// sized as scaleForScreen values times screenDensity (about 14 by 14 and 20 by 14).
			ImageView infinity;
			infinity = new ImageView(act);
			infinity.setImageBitmap(cropFrame(95));
			infinity.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			infinity.setPadding(DisplayUtil.scaleForScreen(3), 1, 1, 1);
			vg.addView(infinity, (int) (DisplayUtil.scaleForScreen(14) * screenDensity),
					(int) (DisplayUtil.scaleForScreen(14) * screenDensity));
			
			infinity = new ImageView(act);
			infinity.setImageResource(R.drawable.infinity);
			infinity.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			infinity.setPadding(DisplayUtil.scaleForScreen(2), 1, DisplayUtil.scaleForScreen(3), 1);
			vg.addView(infinity, (int) (DisplayUtil.scaleForScreen(20) * screenDensity),
					(int) (DisplayUtil.scaleForScreen(14) * screenDensity));
		}
		
		buildTimerView(act, vg);
	}

	@Override
	public void setPrevious(BaseScene previous, int entityCount) {
		super.setPrevious(previous, entityCount);
		
		getScoreTracker().begin("Max Height", 0);

		effectQueue.clear();
		
		topLine.setY(-10000.0F);
		
		// 60*60*1000 = 3,600,000 ms, a one-hour countdown.
		timeLimit = 60*60*1000;
		timerDisplay.direction = Direction.DOWNWARDS;
		
		setSpawnLimit(700);
		
		topLine.setPassed(false);
		heightLine.setY(-10000.0F);
		heightLine.setPassed(false);
		lineCrossed = false;
		highestHeight = 0;
		// The marker is appended again on every setPrevious call.
		appendObject(heightMarker);
		blocksExhausted = false;
		idleMillis = 0;
		stepCount = 0;
	}

	@Override
	public void onLevelChanged(Level nextLevel) {
		try {
			// Drops the first two characters of the record and parses the rest. A null record, a
			// string shorter than two characters or a non-numeric rest throws, and the catch parks
			// the line.
			float targetHeight = Float.parseFloat(nextLevel.getRecord().substring(2));
			
			heightLine.setY(targetHeight+viewportMinY+6.0F);
			heightLine.setStyle(1);
			heightLine.setBlink(40, 1200);
			appendObject(heightLine);
		} catch (Exception ex) {
			heightLine.setY(-10000.0F);
		}
	}
	
	@Override
	public void loadLevel(Level save, boolean tutorialNeeded,
			int landmarkCount) {
		
		super.loadLevel(save, tutorialNeeded, landmarkCount);
		
		// The remaining-blocks panel is shown only when there is a limit.
		if(maxBlocks>0) {
			poisonPanel.setVisible(true);
			poisonPanel.showNumber(maxBlocks);
		}		
	}
	
	@Override protected void onStageStart() {
		super.onStageStart();
		// The count goes up before the display, so with maxBlocks 100 the first stage start shows
		// 99.
		stepCount++;
		if(maxBlocks>0) {
			poisonPanel.showNumber(maxBlocks-stepCount);
		}
	}
	
	@Override
	public void applyPowerUp(ScenarioParameter sp) {
		super.applyPowerUp(sp);
		
		if(sp instanceof MaxHeightParameter) {
			final MaxHeightParameter param = (MaxHeightParameter) sp;
			
			maxBlocks = param.getMaxBlocks();
		}
	}

	@Override
	protected String getLevelTitle() {
		// Bonus is ceil(highestHeight*200), e.g. a best height of 12.5 adds 2500.
		addScore("高度奖励", (int) Math.ceil(highestHeight*200));
		return "h="+highestHeight;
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
				showTouchUi(true);
				SoundManager.playSound(15);
			}
			
			if(!currentLevel.isVisited()) {
				world.step(elapsed);
				tickCombo();
				if (currentWorld != null) {
					currentWorld.update(elapsed, world);
				}
			}

			break;

		case GAME:
			// When time runs out the round ends as a success exit that reports highestHeight.
			if (timerDisplay.getMillis()<=0 && timerDisplay.direction==Direction.DOWNWARDS) {
				hideGuide();
				clearSpawnLock();
				heightDisplay.setEnabled(false);

				gameState = GameState.GAMEOVER;
				
				levelStats.onSpeedChecked(currentLevel, timerDisplay, heightDisplay.value);
				onLevelExit("时间到!\n\n"
						+ "您已经成功堆叠了一座高达＝ 的塔 "
						+ highestHeight);

				timerDisplay.stop();
				topLine.setPassed(true);
			} else if(stepCount>=maxBlocks && maxBlocks!=0) {
				// Touch registration and hiding the guide happen only on the first frame after the
				// allowance is used.
				if(!blocksExhausted) {
					registerTouch();
					hideGuide();
					blocksExhausted = true;
				}
				
				// Physics keeps stepping during this wait; at 16 ms per frame, idleMillis first
				// exceeds 800 on the 51st frame (816).
				idleMillis += elapsed;
				if(blocksExhausted && idleMillis>800) {
					hideGuide();
					clearSpawnLock();
					heightDisplay.setEnabled(false);

					gameState = GameState.GAMEOVER;
					
					levelStats.onSpeedChecked(currentLevel, timerDisplay, heightDisplay.value);

					onLevelExit("没有剩下任何方块!\n\n"
							+ "您已经成功堆叠了一座高达＝ 的塔 "
							+ highestHeight);

					timerDisplay.stop();
					topLine.setPassed(true);
				} else {
					world.step(elapsed);
					tickCombo();
					if (currentWorld != null) {
						currentWorld.update(elapsed, world);
					}
				}
			} else {
				world.step(elapsed);
				tickCombo();
				if (currentWorld != null) {
					currentWorld.update(elapsed, world);
				}
			}
			
			// topLine is appended and revealed once, on the first frame the height exceeds 30.
			if(!lineCrossed && heightDisplay.value>30) {
				lineCrossed = true;
				appendObjectAt(topLine, -101);
				topLine.reveal();
			}
			
			// The best height is still updated on the frame the state turns to GAMEOVER, because
			// this runs after the branch.
			if(heightDisplay.value>highestHeight) {
				highestHeight = heightDisplay.value;
			}
			
			heightMarker.setValue(highestHeight);
			
			// Same 6-unit offset as the record line: a best height of 40 draws at viewportMinY +
			// 46.
			if(lineCrossed)
				topLine.setY(viewportMinY+highestHeight+6.0F);

			break;
		}
	}
}
