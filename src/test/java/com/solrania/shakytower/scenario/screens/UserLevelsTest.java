/*
 * Drives the running game through the user level pack flow with the SD card mounted. The menu
 * refuses level packs until the adventure rating reaches 10 percent; then two signed packs are
 * written under UserPackagesAdapter.levelsPath, and one of them is altered after signing. GL menu
 * items are tapped by converting their scene coordinates to touches, Android list rows are
 * clicked, and the latest alert dialog is read, with the game advancing a fixed number of frames
 * after each input. The altered pack must be refused as corrupted, while a level of the intact
 * pack plays, is saved, and leads to the pack's next level file.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.FileChecksum;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.challenge.BalanceScene;
import com.solrania.shakytower.scenario.utils.PackItemView;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import host.NativeSafeRunner;
import host.StartProgram;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User levels from the main menu to a played and saved level of a pack on the SD card. */
@RunWith(NativeSafeRunner.class)
public class UserLevelsTest {
	/**
	 * Created in the test, after the external storage state is set to mounted.
	 */
	private StartProgram p;

	/** Writes content and its 40-char signature, computed by the program's FileChecksum with this salt. */
	public static void writeSigned(File f, byte[] content, String salt) throws Exception {
		// Creates the pack folder so the first file of a pack can be written.
		f.getParentFile().mkdirs();
		// The file is written at its final length first, with a 40-byte tail that the signature
		// later fills, because sha1WithSalt is given the file's path rather than its bytes.
		byte[] file = Arrays.copyOf(content, content.length + 40);
		Files.write(f.toPath(), file);
		String sig = ReflectionHelpers.callStaticMethod(FileChecksum.class, "sha1WithSalt",
				ClassParameter.from(String.class, f.getPath()), ClassParameter.from(String.class, salt));
		// ISO-8859-1 maps each char to one byte, so the 40 signature chars fill exactly the
		// 40-byte tail after the content.
		System.arraycopy(sig.getBytes("ISO-8859-1"), 0, file, content.length, 40);
		Files.write(f.toPath(), file);
	}

	/**
	 * Reads a raw resource of the app, sized by the stream's available count, so a built-in level
	 * can be copied into a pack.
	 */
	public static byte[] raw(int id) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id);
		byte[] b = new byte[in.available()];
		in.read(b);
		return b;
	}

	/** Touches the current menu's item with this id at its centre on the GL view. */
	private void tap(int id) {
		// Reads the scene's private items array; empty slots are null and skipped.
		for (GameItem item : (GameItem[]) ReflectionHelpers.getField(STActivity.game.getScene(), "items")) {
			if (item != null && item.getId() == id) {
				// Maps scene coordinates, centred on the origin with y up, to a 480 by 800 screen
				// with y down: an item at (0, 0) becomes (240, 400), the same centre touch the
				// test uses to start play.
				touch((item.getX() / GameScene.viewportWidth + 0.5f) * 480, (0.5f - item.getY() / GameScene.viewportHeight) * 800);
				return;
			}
		}
		// Fails the test when the current scene has no item with this id.
		fail("no item " + id);
	}

	private void touch(float x, float y) {
		android.view.View view = p.controller.get().findViewById(R.id.glsurfaceview);
		// A down and an up at the same point make a tap, and the 30 frames let the game react
		// before the test checks.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		p.frames(30);
	}

	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is read as a TextView, so this suits only dialogs whose content view
		// is one.
		return ((TextView) shadowOf(d).getView()).getText().toString();
	}

	private void click(ListView list, int row) {
		// Builds the row view from the adapter and clicks it, with row as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		p.frames(30);
	}

	@Test
	public void packOnSdCardIsListedPlayedAndSaved() throws Exception {
		// Set before StartProgram is made, so the game finds external storage mounted from its
		// start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		p = new StartProgram();
		p.start();
		p.frames(700);
		tap(6);
		// With no progress, item 6 answers with a dialog naming 10 percent, and the scene stays
		// the menu.
		assertTrue(dialogMessage().contains("10%"));
		assertTrue(STActivity.game.getScene() instanceof MenuScene);

		// A player with 10% of the adventure done and the tilt calibrated.
		for (Stage s : Worlds.getStages()) {
			// The rating check stops finishing cells once 10 is reached, so the remaining cells
			// keep their state.
			for (int j = 0; j < s.getCellCount() && UserSettings.getInstance().getRating() < 10; j++) {
				s.getCell(j).setState(LevelState.FINISHED);
			}
		}
		UserSettings.getInstance().setCalibrated();
		tap(6);
		assertTrue(STActivity.game.getScene() instanceof MainMenuScene);
		tap(3);
		assertEquals("Stay tuned", dialogMessage());
		tap(2);
		assertTrue(UserSettings.getInstance().isLevelPackChecked());

		File good = new File(UserPackagesAdapter.levelsPath, "good");
		// Both level files copy a built-in easy balance level, so the pack holds two playable
		// levels, 01 and 02.
		writeSigned(new File(good, "info.stlp"), "Good\nTest pack\nEASY\n1\n".getBytes(), "stintegrity");
		writeSigned(new File(good, "01"), raw(R.raw.quickgame_easy_balance), "stintegrity");
		writeSigned(new File(good, "02"), raw(R.raw.quickgame_easy_balance), "stintegrity");
		File bad = new File(UserPackagesAdapter.levelsPath, "bad");
		writeSigned(new File(bad, "info.stlp"), "Bad\n\nEASY\n1\n".getBytes(), "stintegrity");
		// Changing the first byte after signing leaves the stored signature stale, which the game
		// reports as a corrupted pack.
		byte[] changed = Files.readAllBytes(new File(bad, "info.stlp").toPath());
		changed[0] = 'b';
		Files.write(new File(bad, "info.stlp").toPath(), changed);

		tap(1);
		ListView packs = PackageSelectScene.packagesList;
		assertEquals(2, packs.getAdapter().getCount());
		// The altered pack is listed first, at row 0.
		assertEquals("bad", ((PackItemView) packs.getAdapter().getView(0, null, packs)).getName());
		click(packs, 0);
		assertTrue(dialogMessage().contains("corrupted"));
		assertTrue(STActivity.game.getScene() instanceof PackageSelectScene);
		// Row 1 is the intact pack.
		click(packs, 1);
		assertTrue(STActivity.game.getScene() instanceof LevelSelectScene);
		ListView levels = LevelSelectScene.levelsList;
		assertEquals(2, levels.getAdapter().getCount());
		click(levels, 0);
		assertTrue(STActivity.game.getScene() instanceof BalanceScene);
		// A centre touch starts the level, and the 700 frames let it play out to its summary.
		touch(240, 400);
		p.frames(700);
		// The result is stored under a key built from the pack folder and the level file name.
		assertTrue(UserSettings.getInstance().prefixedKey("good/01") > 0);
		// the summary's next level plays the pack's next level file
		p.controller.get().findViewById(R.id.nextLevelButton).performClick();
		p.frames(30);
		// getStage gives the level's file name within the pack.
		assertEquals("02", ((BalanceScene) STActivity.game.getScene()).getCurrentLevel().getStage());
	}
}
