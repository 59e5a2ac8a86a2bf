/*
 * Exercises the start path and the main menu through a driver that starts the activity and draws
 * frames on demand. The helpers wait for a scene class, send paired key events, and turn a scene
 * item's world position into a touch on the GL view, so tests press the same spot a finger would.
 * Before each test the UserSettings singleton is cleared by reflection, so preferences written
 * before start take effect. The tests cover the loading dialog and scene order, intro skipping,
 * each menu item's screen, d-pad focus, the sound toggle, instructions paging, About's intents and
 * help opened from inside a game.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.GameItem;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.game.Layer;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.skeleton.CameraController;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.full.tencent.STActivityFull;

import host.NativeSafeRunner;
import host.StartProgram;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start path, the main menu's items, the sound toggle, how to play, about. */
@RunWith(NativeSafeRunner.class)
public class MenuScreensTest {
	private final StartProgram p = new StartProgram();
	/**
	 * Set by each test from p.start(), directly or through toMenu, before any helper that uses it
	 * runs; it is null until then.
	 */
	private STActivityFull activity;

	/** Each run is a new process on the device: the settings load from this run's preferences. */
	@Before
	public void freshSettings() throws Exception {
		// Setting the private static field to null drops the singleton left behind by an earlier
		// test in the same JVM.
		Field f = UserSettings.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private SharedPreferences prefs() {
		// Uses the same file name, USERDATA, that the other tests read stored settings from.
		return RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
	}

	private BaseScene scene() {
		return STActivity.game.getScene();
	}

	/** Draws frames until the current scene is of the class, at most max frames. */
	private BaseScene until(Class<?> c, int max) {
		// Stops at the first frame where the scene matches. With max 1 at most one frame is drawn,
		// and none if the scene already matches; a miss fails below, naming the actual scene.
		for (int i = 0; i < max && !c.isInstance(scene()); i++) p.frames(1);
		assertTrue("expected " + c.getSimpleName() + ", is " + scene(), c.isInstance(scene()));
		return scene();
	}

	private void key(int code) {
		// Both a down and an up are dispatched so that handlers on either edge of the key see a
		// complete press, and two frames follow.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		p.frames(2);
	}

	/** Taps the GL view at the centre of the current scene's item with this id, as a finger would. */
	private void tap(int id) throws Exception {
		// The item array is private to ItemListScene, so it is read by reflection; null slots are
		// skipped, and if ids repeat the last match wins.
		Field f = ItemListScene.class.getDeclaredField("items");
		f.setAccessible(true);
		GameItem item = null;
		for (GameItem i : (GameItem[]) f.get(scene())) if (i != null && i.getId() == id) item = i;
		assertNotNull("item " + id, item);
		// Items on the NORMAL layer move with the camera, so its zoom and pan apply; items on
		// other layers sit in screen space, with zoom 1 and no pan.
		float zoom = item.getLayer() == Layer.NORMAL ? CameraController.zoom.value : 1;
		float panX = item.getLayer() == Layer.NORMAL ? CameraController.panX.value : 0;
		float panY = item.getLayer() == Layer.NORMAL ? CameraController.panY.value : 0;
		// The offset from the pan, times zoom over the viewport width, gives -0.5 to 0.5 around
		// the centre; adding 0.5 and scaling by 480 gives pixels. An item at panX lands at x =
		// 240.
		float x = ((item.getX() - panX) * zoom / GameScene.viewportWidth + 0.5f) * 480;
		// The sign flips because screen y grows downward: an item at panY lands at 400 of 800, and
		// one half a viewport above it at zoom 1 lands at 0.
		float y = (0.5f - (item.getY() - panY) * zoom / GameScene.viewportHeight) * 800;
		View view = activity.findViewById(R.id.glsurfaceview);
		// A down and an up at the same point with zero times make a tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		p.frames(3);
	}

	/** Starts the program and skips the intro to the main menu. */
	private void toMenu() {
		activity = p.start();
		until(IntroScene.class, 400);
		// Back skips the intro.
		key(KeyEvent.KEYCODE_BACK);
		until(MenuScene.class, 50);
		p.frames(5);
	}

	@Test
	public void startShowsLoadingThenSplashIntroAndMenuWithMusic() {
		activity = p.start();
		// Right after start the latest dialog must be the loading ProgressDialog; the cast fails
		// otherwise.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("载入游戏，请稍等...", shadowOf(loading).getMessage().toString());
		assertNotNull(activity.findViewById(R.id.glsurfaceview));
		List<String> seen = new ArrayList<>();
		// Capped at 1200 frames so that a start that never reaches the menu ends the loop instead
		// of hanging.
		for (int i = 0; i < 1200 && !(scene() instanceof MenuScene); i++) {
			p.frames(1);
			String name = scene().getClass().getSimpleName();
			// A name is added only when it differs from the last one, so the list records the
			// order of distinct scenes, not how many frames each lasted.
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(name)) seen.add(name);
		}
		assertEquals(List.of("TencentSplashScene", "IntroScene", "MenuScene"), seen);
		assertFalse(loading.isShowing());
		// The music check waits 100 frames after the menu appears.
		p.frames(100);
		assertTrue(SoundManager.isMusicPlaying());
	}

	@Test
	public void introSkipsOnDpadCentre() {
		activity = p.start();
		until(IntroScene.class, 400);
		// Ten frames pass inside the intro before the centre key is pressed.
		p.frames(10);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until(MenuScene.class, 20);
	}

	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		// Written before start so that the freshly loaded settings count as calibrated and item 5
		// opens Options instead of the calibration scene.
		prefs().edit().putBoolean("STUSER_calibr", true).commit();
		toMenu();
		// Indexed by item id: ids 0 and 3 both lead to world selection, with id 3 opening the shop
		// there.
		Class<?>[] targets = { WorldSelectionScreen.class, DifficultyMenuScene.class, ProfileScreen.class,
				WorldSelectionScreen.class, InstructionsScreen.class, OptionsScreen.class };
		for (int id = 0; id < targets.length; id++) {
			tap(id);
			until(targets[id], 100);
			// the shop opens zoomed on the world map: the first Back zooms out
			for (int b = 0; b < 2 && !(scene() instanceof MenuScene); b++) {
				key(KeyEvent.KEYCODE_BACK);
				p.frames(50);
			}
			// With a limit of 1 the menu must already be showing.
			until(MenuScene.class, 1);
			p.frames(5);
		}
		// user levels: locked below rating 10
		tap(6);
		AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(locked.isShowing());
		// The locked item only shows a dialog; the scene stays on the menu.
		assertTrue(scene() instanceof MenuScene);
		locked.dismiss();
		// About through the header
		tap(3249355);
		until(AboutScreen.class, 100);
		key(KeyEvent.KEYCODE_BACK);
		until(MenuScene.class, 100);
		// Back asks to exit, Yes finishes
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The exit dialog's message view is a TextView.
		assertEquals("您想要退出么 ?", ((TextView) shadowOf(exit).getView()).getText().toString());
		// its title is set in the font LoadingScreen loaded
		TextView title = (TextView) ((ViewGroup) ((ViewGroup) shadowOf(exit).getCustomTitleView()).getChildAt(0)).getChildAt(1);
		assertEquals("退出?", title.getText().toString());
		assertNotNull(title.getTypeface());
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One frame after Yes is enough for the activity to be finishing.
		p.frames(1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dpadFocusWrapsBothWaysAndCentreChooses() {
		prefs().edit().putBoolean("STUSER_calibr", true).commit();
		toMenu();
		key(KeyEvent.KEYCODE_DPAD_UP); // from no focus to the last item
		key(KeyEvent.KEYCODE_DPAD_DOWN); // past the last item to the first
		key(KeyEvent.KEYCODE_DPAD_DOWN); // quick game
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until(DifficultyMenuScene.class, 100);
	}

	@Test
	public void soundToggleCyclesModesAndSavesThem() throws Exception {
		toMenu();
		// These 100 frames match the wait in the startup test before music is expected to play.
		p.frames(100);
		assertTrue(SoundManager.isMusicPlaying());
		// First tap on the sound toggle: music stops and is muted.
		tap(123454);
		assertFalse(SoundManager.isMusicPlaying());
		assertTrue(SoundManager.isMusicMuted());
		tap(123454);
		tap(123454);
		// After the second and third taps, music is unmuted and playing again.
		assertFalse(SoundManager.isMusicMuted());
		assertTrue(SoundManager.isMusicPlaying());
		// The fourth tap sets the mode that must be stored as SFX_ONLY's code.
		tap(123454);
		// The lifecycle is run through to destroy before the preferences are read, and the saved
		// mode is checked only after that.
		p.controller.pause().stop().destroy();
		// A default of -1 makes a missing key fail the check.
		assertEquals(SoundMode.SFX_ONLY.getCode(), prefs().getInt("STUSER_mustyp", -1));
	}

	@Test
	public void howToPlayPagesWithArrows() throws Exception {
		toMenu();
		tap(4);
		until(InstructionsScreen.class, 100);
		p.frames(5);
		Gallery g = activity.findViewById(R.id.instructionsGallery);
		View left = activity.findViewById(R.id.instructionsLeftArrow), right = activity.findViewById(R.id.instructionsRightArrow);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.panelInstructions).getVisibility());
		// There are seven pages, at positions 0 to 6.
		assertEquals(7, g.getAdapter().getCount());
		// On the first page the left arrow is hidden.
		assertEquals(View.INVISIBLE, left.getVisibility());
		// Seven clicks to the right are one more than the pages left, and the position still ends
		// at 6, the last page.
		for (int i = 0; i < 7; i++) {
			right.performClick();
			p.frames(1);
		}
		assertEquals(6, g.getSelectedItemPosition());
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());
		// One click to the left moves back to page 5 and brings back the right arrow.
		left.performClick();
		p.frames(1);
		assertEquals(5, g.getSelectedItemPosition());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void aboutShowsVersionAndSendsIntents() throws Exception {
		toMenu();
		tap(3249355);
		until(AboutScreen.class, 100);
		p.frames(5);
		String version = activity.getString(R.string.versionName);
		// The version name from resources must appear in the fourth text line.
		assertTrue(((TextView) activity.findViewById(R.id.aboutText4)).getText().toString().contains(version));
		activity.findViewById(R.id.buttonFacebook).performClick();
		Intent fb = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertEquals("http://" + activity.getString(R.string.fbsite), fb.getDataString());
		activity.findViewById(R.id.buttonWWW).performClick();
		assertEquals("http://" + activity.getString(R.string.website), shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.buttonEmail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The recipient is the email string from resources, passed as the EXTRA_EMAIL array.
		assertArrayEquals(new String[] { activity.getString(R.string.email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
	@Test
	public void howToPlayFromTheGame() throws Exception {
		prefs().edit().putBoolean("STUSER_calibr", true).commit();
		toMenu();
		tap(0);
		until(WorldSelectionScreen.class, 100);
		p.frames(100);
		// Item 1 of the world map is the first world.
		tap(1); // the first world
		p.frames(100);
		// Every Button child of the selected level card is clicked, and that is what starts the
		// level.
		ViewGroup card = (ViewGroup) ((Gallery) activity.findViewById(R.id.levelGallery)).getSelectedView();
		for (int i = 0; i < card.getChildCount(); i++)
			if (card.getChildAt(i) instanceof Button) card.getChildAt(i).performClick();
		until(com.solrania.shakytower.scenario.challenge.GameScene.class, 300);
		// the Menu key's help item
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The help item is found by its title, so a change to that string breaks this lookup.
		for (int i = 0; i < menu.size(); i++)
			if ("帮助".equals(menu.getItem(i).getTitle().toString())) activity.onOptionsItemSelected(menu.getItem(i));
		until(InstructionsScreen.class, 50);
		p.frames(5);
		assertEquals(7, ((Gallery) activity.findViewById(R.id.instructionsGallery)).getAdapter().getCount());
		// Closing the instructions returns to the running game scene.
		activity.findViewById(R.id.buttonCloseInstructions).performClick();
		until(com.solrania.shakytower.scenario.challenge.GameScene.class, 100);
	}
}
