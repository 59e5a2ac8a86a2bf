/*
 * Walks the first visit to settings, which leads to calibration while the settings are still
 * uncalibrated. Fake accelerometer readings are fed frame by frame through the sensor manager's
 * shadow, first through the countdown and then to move the tilt meter, whose ball is read by
 * reflection. The chosen axis and the correction must end up both in UserSettings and in the
 * USERDATA preferences. A recalibration from Options then shows that Back is accepted once
 * calibrated.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.sensor.AxisMode;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(host.NativeSafeRunner.class)
public class CalibrationSceneTest {
	final StartProgram p = new StartProgram();

	/**
	 * Sends only a key-down for Back, then draws five frames so the scene can react to it.
	 */
	void back() {
		p.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.frames(5);
	}

	/** Settings on the first visit: calibrate with the device held tilted, save, land in Options; recalibrate. */
	@Test
	public void firstSettingsVisitCalibratesThenOpensOptions() {
		p.start();
		p.until(MenuScene.class, 1500);
		assertFalse(UserSettings.getInstance().isCalibrated());
		p.tap(5); // settings
		p.until(CalibrationScene.class, 100);
		back(); // not calibrated yet: Back is refused
		assertTrue(STActivity.game.getScene() instanceof CalibrationScene);
		((Spinner) p.controller.get().findViewById(R.id.calibrationSpinner)).setSelection(AxisMode.Y.getCode());
		p.controller.get().findViewById(R.id.buttonCalibrationStart).performClick();
		final SensorManager sm = (SensorManager) p.controller.get().getSystemService(android.content.Context.SENSOR_SERVICE);
		final Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Each frame gets one reading, with timestamps rising by one.
		for (int i = 0; i < 260; i++) { // the 4.6 s countdown, gravity tilted sideways
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
					.setValues(new float[] { 3f, 0.5f, 9f }).setTimestamp(i).build());
			p.frames(1);
		}
		// The second panel showing means the countdown has ended and the tilt meter is up.
		assertEquals(View.VISIBLE, p.controller.get().findViewById(R.id.calibrationPanel2).getVisibility());
		for (int i = 0; i < 60; i++) { // the tilt meter: tilted further, its ball hangs level and slides along the bar
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
					.setValues(new float[] { 7f, 0.5f, 6f }).setTimestamp(300 + i).build());
			p.frames(1);
		}
		// The scene's meter and the meter's ball are private fields, so they are read by
		// reflection; renaming either field breaks this line.
		final Quad ball = ReflectionHelpers.getField(ReflectionHelpers.getField(STActivity.game.getScene(), "meter"), "ball");
		// A delta of 0 demands an exactly level ball.
		assertEquals(0f, ball.rotation, 0f);
		// A horizontal offset larger than 5 shows that the ball slid away from the middle of the
		// bar.
		assertTrue(Math.abs(ball.posX) > 5f);
		p.tap(1); // the done label
		p.until(OptionsScreen.class, 100);
		final UserSettings s = UserSettings.getInstance();
		assertTrue(s.isCalibrated());
		assertEquals(AxisMode.Y, s.getSnsAxis());
		// assertNotEquals with delta 1 passes only when the correction differs from 0 by more than
		// 1.
		assertNotEquals(0f, s.getSnsCorrectionX(), 1f);
		final SharedPreferences prefs = p.controller.get().getSharedPreferences("USERDATA", 0);
		assertTrue(prefs.getBoolean("STUSER_calibr", false));
		// A delta of 0: the stored float must equal the settings value exactly.
		assertEquals(s.getSnsCorrectionX(), prefs.getFloat("STUSER_snscorrx", 0), 0);
		// recalibrate from Options; once calibrated, Back returns to Options
		p.controller.get().findViewById(R.id.buttonRecalibrate).performClick();
		p.until(CalibrationScene.class, 100);
		// The same Back that was refused before calibration is now accepted.
		back();
		p.until(OptionsScreen.class, 100);
	}
}
