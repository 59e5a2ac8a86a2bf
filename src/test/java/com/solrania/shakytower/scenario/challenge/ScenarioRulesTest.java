package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.DifficultyMenuScene;
import com.solrania.shakytower.scenario.screens.GameSelectionScreen;
import com.solrania.shakytower.scenario.screens.MenuScene;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scenario rules on the trivial quick-game levels: taps drop bricks, the orientation sensor tilts. */
@RunWith(host.NativeSafeRunner.class)
public class ScenarioRulesTest {
	final StartProgram p = new StartProgram();
	SensorManager sensors;
	float tilt;
	int events;

	/** Starts the program (calibrated, tutorial as given) on a device with an orientation sensor. */
	void start(boolean tutorialDone) {
		RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", 0).edit()
				.putBoolean("STUSER_calibr", true).putBoolean("STUSER_tuto", tutorialDone).commit();
		// a fresh process: the settings are read from what is stored
		org.robolectric.util.ReflectionHelpers.setStaticField(com.solrania.shakytower.UserSettings.class, "instance", null);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		p.start();
		p.until(MenuScene.class, 1500);
	}

	/** The quick-game level of this challenge, as the challenge screen starts it; the details are closed. */
	GameScene play(ScenarioType type) {
		if (sensors == null) start(true);
		Object before = STActivity.game.getScene();
		LevelProgress.createLevel(type, DifficultyLevel.TRIVIAL, 0);
		for (int i = 0; i < 50 && STActivity.game.getScene() == before; i++) p.frames(1);
		GameScene g = (GameScene) STActivity.game.getScene();
		p.frames(20);
		touch();
		p.frames(5);
		return g;
	}

	/** A tap on the middle of the game view. */
	void touch() {
		View v = p.controller.get().findViewById(R.id.glsurfaceview);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 400, 0));
	}

	/** Frames with the device held at the tilt (degrees; jitter keeps the stuck-sensor check away) and a tap every tapEvery frames. */
	void run(GameScene g, int frames, int tapEvery) {
		Sensor o = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		for (int i = 0; i < frames && g.gameState != GameState.GAMEOVER; i++) {
			float v = tilt + (events % 2) * 0.01f;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(o)
					.setValues(new float[] { v, v, v }).setTimestamp(events++).build());
			if (tapEvery > 0 && i % tapEvery == 0) touch();
			p.frames(1);
		}
	}

	/** Plays until the level ends (at most frames) and returns the title of the panel shown. */
	String end(GameScene g, int frames, int tapEvery) {
		run(g, frames, tapEvery);
		p.frames(10);
		assertEquals(GameState.GAMEOVER, g.gameState);
		assertEquals(View.VISIBLE, GameScene.mainSummaryPanel.getVisibility());
		return GameScene.summaryTitleView.getText().toString();
	}

	static final String WON = "等级完成", LOST = "等级失败";

	/** First start: a quick-game challenge starts the tutorial first; played through, it is kept as done and the challenge follows. */
	@Test
	public void tutorialOnFirstStartThenTheChosenChallenge() {
		start(false);
		p.tap(1);
		p.until(DifficultyMenuScene.class, 100);
		p.frames(10);
		p.tap(1 + DifficultyLevel.TRIVIAL.ordinal());
		p.until(GameSelectionScreen.class, 100);
		p.frames(10);
		p.tap(1 + ScenarioType.LINE_PASS.ordinal());
		TutorialScene g = p.until(TutorialScene.class, 300);
		p.frames(20);
		touch();
		run(g, 300, 0); // held level
		run(g, 80, 40); // two bricks
		tilt = 40;
		run(g, 5, 0);
		if (g.fadeOverlay.getTilt() < 0) tilt = -40;
		run(g, 40, 0); // one way
		tilt = -tilt;
		run(g, 40, 0); // the other
		tilt = 0;
		run(g, 150, 0); // level again
		assertEquals(WON, end(g, 1500, 40)); // a tower
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", 0).getBoolean("STUSER_tuto", false));
		GameScene.nextLevelButton.performClick();
		LinePassScenario next = p.until(LinePassScenario.class, 300);
		assertEquals(DifficultyLevel.TRIVIAL, next.getCurrentLevel().getDifficulty());
	}

	@Test
	public void linePassIsWonAtTheLine() {
		GameScene g = play(ScenarioType.LINE_PASS);
		assertEquals(WON, end(g, 1500, 40));
		assertTrue(g.heightDisplay.value >= 60);
	}

	@Test
	public void balanceIsWonStandingAndLostTilted() {
		assertEquals(WON, end(play(ScenarioType.BALANCE), 600, 0));
		tilt = 60;
		assertEquals(LOST, end(play(ScenarioType.BALANCE), 600, 0));
	}

	@Test
	public void cleanupIsWonTiltingTheBricksOffAndLostOnTime() {
		assertEquals(LOST, end(play(ScenarioType.CLEANUP), 600, 0));
		tilt = 80;
		assertEquals(WON, end(play(ScenarioType.CLEANUP), 600, 0));
	}

	@Test
	public void constantHeightIsWonStandingAndLostToppled() {
		assertEquals(WON, end(play(ScenarioType.CONST_HEIGHT), 900, 0));
		tilt = 80;
		assertEquals(LOST, end(play(ScenarioType.CONST_HEIGHT), 900, 0));
	}

	@Test
	public void snapshotIsJudgedWhenTheTimeIsUp() {
		assertEquals(LOST, end(play(ScenarioType.SNAPSHOT), 3200, 0));
		GameScene g = play(ScenarioType.SNAPSHOT);
		run(g, 360, 60); // six bricks
		assertEquals(WON, end(g, 3400, 0));
	}

	@Test
	public void tempoLineIsLostAboveTheLine() {
		assertEquals(LOST, end(play(ScenarioType.TEMPO_LINE), 600, 30)); // bricks too fast
	}

	@Test
	public void tempoLineIsWonFollowingTheLine() {
		// the line rises 1 a second; a brick (8 high) every 6 s keeps the top inside it up to 80
		GameScene g = play(ScenarioType.TEMPO_LINE);
		run(g, 100, 0);
		assertTrue("the band shows", (Boolean) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(g, "bottomLine"), "shown"));
		assertEquals(WON, end(g, 4400, 300));
	}

	@Test
	public void bonusAndMaxHeightEndInTheSummary() {
		GameScene g = play(ScenarioType.BONUS);
		run(g, 160, 40); // the level's bonus comes down after 3 s
		assertTrue(g.effectQueue.size() + g.bonusCount > 0);
		assertEquals(WON, end(g, 600, 40));
		assertEquals("奖励阶段结束.", GameScene.summaryDescriptionView.getText().toString()); // the countdown ran out
		assertEquals(WON, end(play(ScenarioType.MAX_HEIGHT), 2400, 40));
	}

	@Test
	public void checkpointIsWonReachingBothAndLostWithoutBricks() {
		assertEquals(WON, end(play(ScenarioType.CHECKPOINT), 1500, 40));
		GameScene g = play(ScenarioType.CHECKPOINT);
		run(g, 10, 20); // one brick: the first checkpoint comes in
		tilt = 80;
		assertEquals(LOST, end(g, 600, 0)); // every brick slides off
	}
}
