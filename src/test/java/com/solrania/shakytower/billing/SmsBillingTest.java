/*
 * Drives the full game on the host through three SMS purchases: unlocking all difficulties from a
 * locked one, buying a stars pack in the shop, and opening locked worlds after winning a level.
 * Each path first answers the SMS as unpaid, then checks for the retry dialog and that nothing
 * changed. It then marks the next billing point paid with WebNetInterface.payNextBillingPoint,
 * retries, and checks the success dialog and the unlocked or credited state. The press helper
 * clicks a button, runs five frames and returns the newest dialog, so callers follow the chain of
 * dialogs.
 */
package com.solrania.shakytower.billing;

import android.app.AlertDialog;

import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.scenario.challenge.GameState;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.DifficultyMenuScene;
import com.solrania.shakytower.scenario.screens.GameSelectionScreen;
import com.solrania.shakytower.scenario.screens.MenuScene;
import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;
import com.tencent.webnet.WebNetInterface;

import host.StartProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(host.NativeSafeRunner.class)
public class SmsBillingTest {
	final StartProgram p = new StartProgram();

	/** As in a new process: WebNet is initialised, with its progress dialog, for this test's activity. */
	@Before
	public void freshProcess() {
		// The callback is static, so without this reset a value left by an earlier test would
		// still be set when this test begins.
		WebNetManager.smsCallback = null;
	}

	AlertDialog press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Five frames let the click be handled before the newest dialog is looked up; if no new
		// dialog was shown, the same one comes back.
		p.frames(5);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A locked difficulty asks to unlock all by SMS: unpaid → error, retry paid → all unlocked. */
	@Test
	public void unlockAllBySms() {
		p.start();
		com.solrania.shakytower.UserSettings.getInstance().resetProgress(); // a fresh profile (the statics outlive a test)
		com.solrania.shakytower.UserSettings.getInstance().setCalibrated();
		p.until(MenuScene.class, 1500);
		p.frames(20);
		p.tap(1);
		p.until(DifficultyMenuScene.class, 100);
		p.frames(10);
		assertTrue(LevelProgress.isUnlocked(DifficultyLevel.EXPERT)); // the flag means locked
		// The tap index is 1 plus the difficulty's ordinal, the same as for the INSANE tap at the
		// end.
		p.tap(1 + DifficultyLevel.EXPERT.ordinal());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d = press(d, AlertDialog.BUTTON_POSITIVE); // "是": SMS sent, answered unpaid
		assertEquals("再试一次", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()); // the error dialog
		// The unpaid answer leaves the locked flag set.
		assertTrue(LevelProgress.isUnlocked(DifficultyLevel.EXPERT));
		WebNetInterface.payNextBillingPoint();
		d = press(d, AlertDialog.BUTTON_POSITIVE); // "再试一次"
		assertEquals("成功", String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle()));
		// One paid SMS clears the flag for both EXPERT and INSANE, and isChallengeDone for
		// MAX_HEIGHT then reads false.
		assertFalse(LevelProgress.isUnlocked(DifficultyLevel.EXPERT));
		assertFalse(LevelProgress.isUnlocked(DifficultyLevel.INSANE));
		assertFalse(LevelProgress.isChallengeDone(ScenarioType.MAX_HEIGHT));
		p.tap(1 + DifficultyLevel.INSANE.ordinal());
		// INSANE is open now, so tapping it leads straight to game selection with no dialog.
		p.until(GameSelectionScreen.class, 100);
	}

	/** Stars pack from the shop's "get stars" button: unpaid → error, back; then paid → 50 stars. */
	@Test
	public void starsPackBySms() {
		// a fresh process: the settings are read from this run's preferences
		org.robolectric.util.ReflectionHelpers.setStaticField(com.solrania.shakytower.UserSettings.class, "instance", null);
		p.start();
		p.until(MenuScene.class, 1500);
		p.frames(20);
		p.tap(3);
		p.frames(100);
		// The star count before buying is the baseline for both the unpaid and the paid checks.
		int stars = com.solrania.shakytower.UserSettings.getInstance().getAvailableVirtualMoney();
		p.controller.get().findViewById(com.solrania.shakytower.full.tencent.R.id.shopTapjoy).performClick();
		p.frames(5);
		// clickOnItem(0) picks the first entry of the list dialog, the pack expected to add 50
		// stars.
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		p.frames(5);
		AlertDialog d = press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("再试一次", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()); // the error dialog
		d = press(d, AlertDialog.BUTTON_NEGATIVE); // "返回"
		// Going back from the error dialog must leave the stars unchanged.
		assertEquals(stars, com.solrania.shakytower.UserSettings.getInstance().getAvailableVirtualMoney());
		p.controller.get().findViewById(com.solrania.shakytower.full.tencent.R.id.shopTapjoy).performClick();
		p.frames(5);
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		p.frames(5);
		// Paid before the button is pressed, so the SMS sent by this press is answered as paid.
		WebNetInterface.payNextBillingPoint();
		d = press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(stars + 50, com.solrania.shakytower.UserSettings.getInstance().getAvailableVirtualMoney());
		assertEquals("成功", String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle()));
		// kept: the next start reads the stars back with their hash
		org.robolectric.util.ReflectionHelpers.setStaticField(com.solrania.shakytower.UserSettings.class, "instance", null);
		// getInstance builds a new instance here, so the 50 stars must come from what the purchase
		// stored.
		assertEquals(stars + 50, com.solrania.shakytower.UserSettings.getInstance().getAvailableVirtualMoney());
	}

	/** Won a level whose next one lies in a locked world: unlock-all SMS, unpaid → error, paid → worlds open. */
	@Test
	public void lockedWorldBySms() {
		p.start();
		com.solrania.shakytower.UserSettings settings = com.solrania.shakytower.UserSettings.getInstance();
		// Progress is reset, the first world is marked finished and the second world's first level
		// opened, and commit stores all of it before the menu is reached.
		settings.resetProgress();
		settings.setCalibrated();
		settings.setTutorialDone();
		Stage first = Worlds.stageAt(0);
		for (int i = 0; i < first.getCellCount(); i++) {
			first.getCell(i).setState(LevelState.FINISHED); // the first world played through
		}
		Worlds.stageAt(1).getCell(0).setState(LevelState.OPENED); // opened by the shop, world still locked
		settings.commit();
		p.until(MenuScene.class, 2000);
		p.frames(100);
		p.tap(0);
		p.until(WorldSelectionScreen.class, 200);
		p.frames(60);
		p.tap(1);
		p.frames(60);
		android.widget.Gallery gallery = (android.widget.Gallery) view(R.id.levelGallery);
		// The first card is built straight from the gallery's adapter rather than found on screen.
		android.view.ViewGroup card = (android.view.ViewGroup) gallery.getAdapter().getView(0, null, gallery);
		card.getChildAt(card.getChildCount() - 1).performClick(); // replays the first level
		GameScene scene = p.until(GameScene.class, 300);
		p.frames(60);
		// Each round sends a touch down and up at (240, 400) on the GL view, then runs 40 frames;
		// the loop ends at GAMEOVER or after 41 rounds.
		for (int i = 0; i < 41 && scene.getState() != GameState.GAMEOVER; i++) {
			android.view.View gl = view(R.id.glsurfaceview);
			long t = android.os.SystemClock.uptimeMillis();
			gl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 240, 400, 0));
			gl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 240, 400, 0));
			p.frames(40);
		}
		p.frames(5);
		// The next level lies in the second world, which is still locked, so this press shows the
		// unlock-all question.
		view(R.id.nextLevelButton).performClick();
		p.frames(5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()); // unlock all?
		d = press(d, AlertDialog.BUTTON_POSITIVE); // "是": unpaid
		// The last WebNet call must be the world billing point, which shows which purchase the
		// press sent.
		assertTrue(WebNetInterface.calls.get(WebNetInterface.calls.size() - 1).startsWith("SMSBillingPoint 1 WRLD"));
		assertEquals("再试一次", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(Worlds.stageAt(1).isEnabled());
		WebNetInterface.payNextBillingPoint();
		d = press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("成功", String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle()));
		assertTrue(Worlds.stageAt(1).isEnabled());
		// Checks both the second world and the last active one, so the purchase must open more
		// than the next world.
		assertTrue(Worlds.stageAt(Worlds.getActiveCount() - 1).isEnabled());
	}

	/**
	 * Finds a view in the started program's current activity.
	 */
	android.view.View view(int id) {
		return p.controller.get().findViewById(id);
	}
}
