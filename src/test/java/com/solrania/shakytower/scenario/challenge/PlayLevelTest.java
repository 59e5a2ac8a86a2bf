// Playing an adventure level from its card on the world map, and the actions inside the level.
package com.solrania.shakytower.scenario.challenge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.MenuScene;
import com.solrania.shakytower.scenario.screens.OptionsScreen;
import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;
import com.solrania.shakytower.scenario.utils.LevelCard;

import host.NativeSafeRunner;
import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMaxX;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportHeight;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportWidth;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(NativeSafeRunner.class)
public class PlayLevelTest {
	final StartProgram p = new StartProgram();

	/** From the start to the first level of the first world, through its card's start button. */
	GameScene openFirstLevel() {
		p.start();
		UserSettings settings = UserSettings.getInstance();
		settings.resetProgress(); // a fresh profile (the statics outlive a test)
		settings.setCalibrated();
		settings.setTutorialDone();
		settings.commit();
		p.until(MenuScene.class, 2000);
		p.frames(100);
		p.tap(0);
		p.until(WorldSelectionScreen.class, 200);
		p.frames(60);
		p.tap(1);
		p.frames(60);
		Gallery gallery = (Gallery) view(R.id.levelGallery);
		LevelCard card = (LevelCard) gallery.getAdapter().getView(0, null, gallery);
		card.getChildAt(card.getChildCount() - 1).performClick();
		return p.until(GameScene.class, 300);
	}

	View view(int id) {
		return p.controller.get().findViewById(id);
	}

	/** A tap on the GL view at screen pixel (x, y). */
	void tap(float x, float y) {
		View gl = view(R.id.glsurfaceview);
		long t = SystemClock.uptimeMillis();
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The phone tilts: gravity seen by the accelerometer. */
	void tilt(float x, float y, float z) {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[] { x, y, z }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** The item with this title that the scene shown added last to the activity's menu. */
	static MenuItem menuItem(RoboMenu menu, String title) {
		MenuItem found = null;
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				found = menu.getItem(i);
			}
		}
		return found;
	}

	TextView text(int id) {
		return (TextView) view(id);
	}

	/** Taps until the tower reaches the level's line (at most max taps). */
	void build(GameScene scene, int max) {
		for (int i = 0; i < max && scene.getState() == GameState.GAME; i++) {
			tap(240, 400);
			p.frames(40);
		}
	}

	@Test
	public void levelIsPlayedFromItsCardToTheSummary() {
		GameScene scene = openFirstLevel();
		Level level = scene.getCurrentLevel();
		assertTrue(scene instanceof LinePassScenario);
		assertSame(Worlds.stageAt(0).getCell(0), level);
		p.frames(60);
		assertEquals(View.VISIBLE, view(R.id.mainInfoPanel).getVisibility()); // the level details
		assertEquals(level.getName(), text(R.id.infoTitle).getText().toString());
		assertEquals(GameState.WELCOME, scene.getState());
		tap(240, 400);
		p.frames(20);
		assertEquals(GameState.GAME, scene.getState());
		assertEquals(View.GONE, view(R.id.mainInfoPanel).getVisibility());

		tilt(4.9F, 0, 8.5F); // the phone leans: the gravity of the tower follows
		p.frames(2);
		int leaning = scene.world.state;
		tilt(0, 0, 9.8F);
		p.frames(2);
		assertEquals(0, scene.world.state);
		assertTrue(leaning != 0);

		build(scene, 40);
		assertEquals(GameState.GAMEOVER, scene.getState());
		assertTrue(scene.heightDisplay.value >= 60 && scene.timerDisplay.getMillis() > 0);
		p.frames(5);
		assertEquals(View.VISIBLE, view(R.id.mainSummaryPanel).getVisibility());
		assertEquals("等级完成", text(R.id.summaryTitleView).getText().toString());
		assertTrue(((ViewGroup) view(R.id.summaryIconsPanel)).getChildCount() > 0);
		assertEquals(View.VISIBLE, view(R.id.nextLevelButton).getVisibility());
		p.controller.pause(); // a pause over the summary leaves it as it was
		p.frames(5);
		p.controller.resume();
		tap(240, 400);
		p.frames(5);
		assertEquals("等级完成", text(R.id.summaryTitleView).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.nextLevelButton).getVisibility());
		// kept: the level finished with its score, the next one opened, the first win's achievement
		assertEquals(LevelState.FINISHED, level.getState());
		assertTrue(level.getStars() > 0);
		assertEquals(LevelState.OPENED, Worlds.stageAt(0).getCell(3).getState());
		assertTrue(UserSettings.getInstance().getAchievement(R.string.ACH28_title).getProgress() > 0);
		assertTrue(UserSettings.getInstance().getAchievement(R.string.ACH8_title).getProgress() > 0); // games started
		assertEquals(0, UserSettings.getInstance().getAchievement(R.string.ACH24_title).getProgress()); // coins spent: none
		// the activity's menu: the main menu, with no panel of the level left over it
		RoboMenu menu = new RoboMenu(p.controller.get());
		p.controller.get().onCreateOptionsMenu(menu);
		p.controller.get().onOptionsItemSelected(menuItem(menu, "主菜单"));
		p.until(MenuScene.class, 100);
		p.frames(5);
		assertEquals(View.GONE, view(R.id.mainSummaryPanel).getVisibility());
		assertEquals(View.GONE, view(R.id.panelTutorial).getVisibility());
	}

	@Test
	public void inTheLevelPauseRestartOptionsHelpNextAndChangeLevel() {
		GameScene scene = openFirstLevel();
		p.frames(60);
		tap(240, 400);
		p.frames(20);
		p.controller.pause(); // the activity pauses: so does the game, under the pause panel
		p.frames(5);
		assertEquals(GameState.PAUSED, scene.getState());
		assertEquals(View.VISIBLE, view(R.id.mainSummaryPanel).getVisibility());
		p.controller.resume();
		p.frames(5);
		tap(240, 400);
		p.frames(5);
		assertEquals(GameState.GAME, scene.getState());
		assertEquals(View.GONE, view(R.id.mainSummaryPanel).getVisibility());

		build(scene, 3);
		assertTrue(scene.world.brickCount > 1);
		// the in-game restart button (top right)
		float x = (viewportMaxX - 16.0F) / viewportWidth + 0.5F, y = 0.5F - (viewportMinY + 18.0F) / viewportHeight;
		tap(x * 480, y * 800);
		p.frames(60);
		GameScene again = (GameScene) STActivity.game.getScene();
		assertEquals(GameState.GAME, again.getState()); // replayed at once, without the details
		assertEquals(1, again.world.brickCount); // only the base is left
		assertSame(scene.getCurrentLevel(), again.getCurrentLevel());

		RoboMenu menu = new RoboMenu(p.controller.get());
		p.controller.get().onCreateOptionsMenu(menu);
		p.controller.get().onOptionsItemSelected(menuItem(menu, "选项")); // options, over the game
		p.frames(20);
		assertTrue(STActivity.game.getScene() instanceof OptionsScreen);
		assertEquals(View.VISIBLE, view(R.id.panelOptions).getVisibility());
		view(R.id.buttonCloseOptions).performClick();
		p.frames(60);
		assertTrue(STActivity.game.getScene() instanceof LinePassScenario);
		p.controller.get().onOptionsItemSelected(menuItem(menu, "帮助")); // help, over the game
		p.frames(20);
		assertTrue(STActivity.game.getScene() instanceof InstructionsScreen);
		view(R.id.buttonCloseInstructions).performClick();
		p.frames(60);
		scene = (GameScene) STActivity.game.getScene();
		assertTrue(scene instanceof LinePassScenario);
		assertEquals(View.GONE, view(R.id.panelInstructions).getVisibility());

		tap(240, 400); // details closed, the level is won, then on to the next level
		p.frames(20);
		build(scene, 40);
		p.frames(5);
		// the restart earned an achievement: shown over the summary, and kept
		android.app.AlertDialog earned = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(earned.isShowing());
		assertTrue(((TextView) shadowOf(earned).getView()).getText().toString().contains("* 重新开始 *"));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE)
				.getInt("STUSER_ach_ACH27_progr", 0) > 0);
		view(R.id.nextLevelButton).performClick();
		p.frames(60);
		scene = (GameScene) STActivity.game.getScene();
		assertSame(Worlds.stageAt(0).getCell(1), scene.getCurrentLevel());
		tap(240, 400);
		p.frames(20);
		for (int i = 0; i < 50 && scene.getState() == GameState.GAME; i++) {
			tilt(9.0F, 0, 3.8F); // leaning far: the balanced tower falls and the level is lost
			p.frames(10);
		}
		p.frames(5);
		assertEquals("等级失败", text(R.id.summaryTitleView).getText().toString());
		view(R.id.changeLevelButton).performClick(); // back to the level's world
		p.until(WorldSelectionScreen.class, 100);
		p.frames(60);
		assertEquals(View.VISIBLE, view(R.id.levelGallery).getVisibility());
	}
}
