/*
 * Checks that the settings screen, reached while already calibrated, applies and saves each
 * control once left with Back. Sliders are pressed by touch at a fraction of their width and
 * spinners are set by mode code. The results are read from UserSettings, the sound manager and the
 * USERDATA preferences, and the vibrator shadow shows that taps vibrate before vibration is turned
 * off and not after.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.SoundMode;
import com.solrania.core.game.VibrationMode;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(host.NativeSafeRunner.class)
public class OptionsScreenTest {
	final StartProgram p = new StartProgram();

	ShadowVibrator vibrator() {
		// The shadow of the activity's vibrator service, which records how long it was asked to
		// vibrate.
		return shadowOf((Vibrator) p.controller.get().getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** Touches a slider at x (down, then up). */
	void slide(int id, float fraction) {
		// x is the fraction times the view's width, so 0.5 touches the middle and 1 the right
		// edge; a width of 0 would put every touch at 0.
		final View v = p.controller.get().findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() * fraction, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() * fraction, 5, 0));
	}

	/** Settings (already calibrated): change every control, leave with Back; saved and applied. */
	@Test
	public void settingsAreSavedAndAppliedOnLeave() {
		p.start();
		p.until(MenuScene.class, 1500);
		// Marked calibrated after the menu appears but before tap 5, so settings opens Options and
		// not calibration.
		UserSettings.getInstance().setCalibrated();
		p.tap(5); // settings
		p.until(OptionsScreen.class, 100);
		// The tap that opened settings vibrated, since vibration is still on.
		assertTrue(vibrator().getMilliseconds() > 0);
		p.frames(5);
		slide(R.id.sliderMusic, 0.5f);
		// A touch at the right edge is read back below as a sensitivity of 2.5.
		slide(R.id.sliderSensitivity, 1f);
		((Spinner) p.controller.get().findViewById(R.id.musicSpinner)).setSelection(SoundMode.NO_SOUND.getCode());
		((Spinner) p.controller.get().findViewById(R.id.VibrationsSpinner)).setSelection(VibrationMode.OFF.getCode());
		p.frames(5);
		// With NO_SOUND chosen, the disabled overlay shows over the music slider.
		assertEquals(View.VISIBLE, p.controller.get().findViewById(R.id.sliderMusicDisabled).getVisibility());
		// Only a key-down for Back is sent; leaving the screen is what saves and applies the
		// values.
		p.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.until(MenuScene.class, 100);
		final UserSettings s = UserSettings.getInstance();
		assertEquals(SoundMode.NO_SOUND, s.getMusicType());
		assertEquals(VibrationMode.OFF, s.getVibration());
		assertEquals(2.5f, s.getSensitivity(), 0.01f);
		// A touch at mid-width gives a music volume of 0.5.
		assertEquals(0.5f, s.getMusicVolume(), 0.01f);
		assertTrue(SoundManager.isMusicMuted());
		final SharedPreferences prefs = p.controller.get().getSharedPreferences("USERDATA", 0);
		assertEquals(2.5f, prefs.getFloat("STUSER_snstvty", 0), 0.01f);
		assertEquals(VibrationMode.OFF.getCode(), prefs.getInt("STUSER_vibr", -1));
		// Clearing the recorded vibration means the next check sees only what the following tap
		// does.
		ShadowVibrator.reset();
		p.tap(4); // how to play: a tap no longer vibrates
		p.until(InstructionsScreen.class, 100);
		assertEquals(0, vibrator().getMilliseconds());
	}
}
