/*
 * Plays a quick-game challenge from the menu to its end. Ranks are seeded for every playable
 * challenge on HARD, then the difficulty and challenge lists are checked through badge frames and
 * icon tints read by reflection. A locked challenge offers a purchase, while an open BALANCE run
 * is held still with nearly flat accelerometer readings until game over, and its score becomes the
 * stored best. The summary's next button leads to CLEANUP, which is won twice, the second time
 * more slowly, and the first run's best and comment must remain.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.scenario.challenge.BalanceScene;
import com.solrania.shakytower.scenario.challenge.ClearScenario;
import com.solrania.shakytower.scenario.challenge.GameState;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(host.NativeSafeRunner.class)
public class QuickGameTest {
	/** An entry's trailing badge frame, or (tint) the red of its leading icon. */
	static int badge(Object button, boolean tint) {
		// Reads the private label of the button entry by reflection.
		Object label = ReflectionHelpers.getField(button, "label");
		// Without tint, the frame index of the trailing icon is returned, and -1 is returned when
		// there is none.
		if (!tint) return ReflectionHelpers.<Integer>getField(label, "iconRight");
		// Java bytes are signed, so the red byte of the first sprite is masked with 0xff to read 0
		// to 255; a stored 0xFF reads as 255, not -1.
		return ReflectionHelpers.<Byte>getField(ReflectionHelpers.<Object[]>getField(label, "sprites")[0], "color0R") & 0xff;
	}

	/** Menu → quick game → difficulty → a locked challenge asks to buy; an open one is played, passed, ranked. */
	@Test
	public void challengeIsPlayedRankedAndLeadsToTheNext() {
		StartProgram p = new StartProgram();
		p.start();
		UserSettings.getInstance().setCalibrated();
		UserSettings.getInstance().setTutorialDone();
		p.until(MenuScene.class, 1500);
		p.frames(20);
		// Rank 1 on HARD for every playable challenge is what makes the HARD badge below show that
		// all are ranked.
		for (ScenarioType t : ScenarioType.playableValues()) LevelProgress.setRank(DifficultyLevel.HARD, t, 1);
		p.tap(1);
		p.until(DifficultyMenuScene.class, 100);
		p.frames(10);
		Object[] diffs = ReflectionHelpers.getStaticField(DifficultyMenuScene.class, "levelSprites");
		assertEquals(372, badge(diffs[DifficultyLevel.HARD.ordinal()], false)); // every challenge ranked
		assertEquals(-1, badge(diffs[DifficultyLevel.TRIVIAL.ordinal()], false));
		assertEquals(117, badge(diffs[DifficultyLevel.EXPERT.ordinal()], false)); // locked
		// Difficulty items have ids starting at 1, so each level's id is 1 + its ordinal; the
		// challenge items below follow the same rule.
		p.tap(1 + DifficultyLevel.TRIVIAL.ordinal());
		p.until(GameSelectionScreen.class, 100);
		p.frames(10);
		// until with a limit of 1 just returns the current scene, which is then used to read
		// levelSlots.
		Object[] slots = ReflectionHelpers.getField(p.until(GameSelectionScreen.class, 1), "levelSlots");
		// A red of 100 marks a dimmed, locked entry, and 255 an open one.
		assertEquals(100, badge(slots[ScenarioType.SNAPSHOT.ordinal()], true)); // locked: dimmed
		assertEquals(255, badge(slots[ScenarioType.BALANCE.ordinal()], true));
		p.tap(1 + ScenarioType.SNAPSHOT.ordinal()); // locked by default
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("是", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()); // the purchase dialog
		// The negative button declines the purchase, and the list stays in place.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		p.frames(10);
		p.tap(1 + ScenarioType.BALANCE.ordinal());
		BalanceScene game = p.until(BalanceScene.class, 300);
		assertEquals(DifficultyLevel.TRIVIAL, game.getCurrentLevel().getDifficulty());
		// The challenge is not ranked before this run.
		assertFalse(LevelProgress.isRanked(DifficultyLevel.TRIVIAL, ScenarioType.BALANCE));
		p.frames(20);
		View gl = p.controller.get().findViewById(R.id.glsurfaceview);
		// A touch down and up at the centre of the 480 by 800 view, before any sensor input.
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 400, 0));
		p.frames(5);
		// the device held still (a little noise, as a real sensor gives) until the time is up
		SensorManager sm = (SensorManager) p.controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// One reading per frame for up to 1500 frames, stopping at GAMEOVER; x and y alternate
		// between 0 and 0.01, with z at 9.8.
		for (int i = 0; i < 1500 && game.getState() != GameState.GAMEOVER; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
					.setValues(new float[] { i % 2 * 0.01f, i % 2 * 0.01f, 9.8f }).setTimestamp(i).build());
			p.frames(1);
		}
		p.frames(20);
		// passed: ranked, its score kept as the best
		assertTrue(LevelProgress.isRanked(DifficultyLevel.TRIVIAL, ScenarioType.BALANCE));
		// The score kept for the challenge must equal the scoreTracker total of this run.
		assertEquals(total(game), UserSettings.getInstance().getModeState(DifficultyLevel.TRIVIAL, ScenarioType.BALANCE));
		// the summary's next button goes on to the next challenge
		p.controller.get().findViewById(R.id.nextLevelButton).performClick();
		ClearScenario next = p.until(ClearScenario.class, 300);
		assertEquals(DifficultyLevel.TRIVIAL, next.getCurrentLevel().getDifficulty());
		// cleanup won quickly, then again from the challenge list more slowly: the best and its record stay
		int best = 0;
		String record = null;
		// Run 0 is the quick win; run 1 replays CLEANUP chosen from the challenge list.
		for (int run = 0; run < 2; run++) {
			p.frames(20);
			gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
			gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 400, 0));
			// Run 0 waits 5 frames before tilting and run 1 waits 155, so the second win takes
			// longer and scores lower.
			p.frames(5 + run * 150);
			for (int i = 0; i < 600 && next.getState() != GameState.GAMEOVER; i++) {
				shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
						.setValues(new float[] { 9.0f + i % 2 * 0.01f, 0, 3.8f }).setTimestamp(2000 + i).build());
				p.frames(1);
			}
			p.frames(20);
			assertEquals("等级完成", ((TextView) p.controller.get().findViewById(R.id.summaryTitleView)).getText().toString());
			// After the first run only: its score and comment are kept, then Change level returns
			// to the list and CLEANUP is started again, and the loop's second pass plays that new
			// scene.
			if (run == 0) {
				best = total(next);
				record = UserSettings.getInstance().getModeComment(DifficultyLevel.TRIVIAL, ScenarioType.CLEANUP);
				p.controller.get().findViewById(R.id.changeLevelButton).performClick();
				p.until(GameSelectionScreen.class, 100);
				p.frames(10);
				p.tap(1 + ScenarioType.CLEANUP.ordinal());
				next = p.until(ClearScenario.class, 300);
			}
		}
		// The slower second run scored less, yet both the stored best and its comment are still
		// the first run's.
		assertTrue(total(next) < best);
		assertEquals(best, UserSettings.getInstance().getModeState(DifficultyLevel.TRIVIAL, ScenarioType.CLEANUP));
		assertEquals(record, UserSettings.getInstance().getModeComment(DifficultyLevel.TRIVIAL, ScenarioType.CLEANUP));
	}

	/** The score of the run shown on the summary. */
	static int total(Object game) {
		// scoreTracker and total are private, so they are read by reflection, and renaming either
		// breaks this helper.
		return ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(game, "scoreTracker"), "total");
	}
}
