/*
 * Runs the tilt-sensor calibration screen. A Start click goes through StartClickListener to
 * CalibrationStartTask, which sets calibrating and starts the first tracker. setFrame then adds up
 * elapsed time and posts countdown updates. Once elapsed reaches 4599 it stores the tracker's
 * angles as corrections, swaps to a second tracker, and shows a swinging meter and a label button
 * driven by the live tilt. Choosing item 1 saves the axis, the corrections and the calibrated flag
 * and commits them, while item 0 just leaves. View fields are static so the helper Runnables in
 * this package can reach them, and each constructor call rebinds them.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.ui.MenuButton;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.effects.Hanger;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.sensor.AxisMode;
import com.solrania.shakytower.sensor.TiltSensorController;
import com.solrania.shakytower.levels.Level;

public final class CalibrationScene extends BaseScreen implements
		AdapterView.OnItemSelectedListener {

	/**
	 * Sensor trackers
	 */
	TiltSensorController sensorTracker;
	/**
	 * Created only when the countdown ends; it is null before that, which SensorAxisTask and
	 * onUiEvent check for.
	 */
	TiltSensorController resultTracker;

	/**
	 * Tilt meter and label
	 */
	private Hanger meter;
	/**
	 * Created with id 1 when calibration finishes; choosing it runs the save path in onItemChosen.
	 */
	private MenuButton calibrationLabel;

	/**
	 * Start panels
	 */
	static ViewGroup panel;
	/**
	 * panel1 is shown before and during the countdown and panel2 after it ends;
	 * ShowCalibrationPanelTask and ShowCountdownPanelTask switch between them.
	 */
	static ViewGroup panel1;
	static ViewGroup panel2;

	/**
	 * Titles
	 */
	private static TextView title;
	static TextView counter;

	private static Spinner axisSpinner;

	static Button startButton;

	/**
	 * State
	 */
	private int elapsed;
	/**
	 * Whole seconds left in the countdown, read by the UI tasks; setPrevious starts it at 4.
	 */
	int secondsLeft;
	/**
	 * True from the Start click until elapsed reaches 4599.
	 */
	boolean calibrating;
	/**
	 * True once the second tracker and the meter exist; setFrame then updates the meter every
	 * frame.
	 */
	private boolean finished;

	/**
	 * Targets
	 */
	private BaseScene returnScene;
	/**
	 * When set, goBack restarts this level with startDirect(1) instead of pushing returnScene.
	 */
	private Level returnTarget;

	public CalibrationScene(final BaseScene returnScene) {
		this(returnScene, null);
	}

	public CalibrationScene(final BaseScene returnScene, final Level level) {
		this.returnTarget = level;
		this.returnScene = returnScene;

		final Activity activity = engine.getActivity();
		CalibrationScene.panel = (ViewGroup) activity
				.findViewById(R.id.panelCalibration);
		CalibrationScene.panel1 = (ViewGroup) activity
				.findViewById(R.id.calibrationPanel1);
		CalibrationScene.panel2 = (ViewGroup) activity
				.findViewById(R.id.calibrationPanel2);
		CalibrationScene.title = (TextView) activity
				.findViewById(R.id.panelCalibrationTitle);
		CalibrationScene.counter = (TextView) activity
				.findViewById(R.id.calibrationCounter);
		CalibrationScene.startButton = (Button) activity
				.findViewById(R.id.buttonCalibrationStart);

		CalibrationScene.axisSpinner = (Spinner) activity
				.findViewById(R.id.calibrationSpinner);

		/* Sensor tracker */
		this.sensorTracker = new TiltSensorController(null, true);

		Theme.applyFont(CalibrationScene.startButton);
		Theme.applyFont(CalibrationScene.title);
		Theme.applyFont(CalibrationScene.counter);

		/* Start button */
		CalibrationScene.startButton.setVisibility(View.VISIBLE);
		CalibrationScene.startButton.setOnClickListener(new StartClickListener(
				this));

		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(activity, R.array.sensor_axis,
						android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CalibrationScene.axisSpinner.setAdapter(adapter);
		CalibrationScene.axisSpinner.setOnItemSelectedListener(this);
	}

	final void goBack() {
		if (this.returnTarget != null) {
			this.returnTarget.startDirect(1);
		} else {
			CalibrationScene.engine.pushSceneOnGlThread(this.returnScene);
		}
	}

	@Override
	public void setFrame(final int delta) {
		super.setFrame(delta);

		// delta is added to elapsed and compared with 4599, and (4599 - elapsed) / 1000 gives
		// whole seconds, so delta is treated as milliseconds.
		if (this.calibrating) {
			this.elapsed += delta;
			// Example: with 16 per frame, 287 frames give 4592 and the 288th reaches 4608; the >=
			// check accepts the overshoot.
			if (this.elapsed >= 4599) {
				// The angles the first tracker reports at this moment are written as corrections,
				// but they are not committed here.
				this.calibrating = false;

				/* Save settings */
				UserSettings.getInstance().setSnsCorrectionX(
						this.sensorTracker.getAngleX());
				UserSettings.getInstance().setSnsCorrectionY(
						this.sensorTracker.getAngleY());

				/* Switch listeners */
				this.sensorTracker.unregisterListeners(false);
				// A second tracker, built with false instead of true, drives the meter from here
				// on.
				this.resultTracker = new TiltSensorController(null, false);
				this.resultTracker.startSensing(true);

				/* Add tilt meter */
				this.meter = new Hanger(
						0.75f * GameScene.viewportWidth);
				GameScene.appendObject(this.meter);

				/* Add label to scene */
				this.finished = true;
				this.calibrationLabel = new MenuButton(1, Layer.FRONT, new int[] {
						549, 550 },
						-40.0f + GameScene.viewportMaxX, 18.0f + GameScene.viewportMinY,
						HorizontalAlign.CENTER);
				addItem(this.calibrationLabel);
				GameScene.appendObject(this.calibrationLabel);

				// Swaps panel1 for panel2 now that the countdown is over.
				this.runOnUi(new ShowCountdownPanelTask(this));
			} else {
				/* Show countdown */
				final int i = (4599 - this.elapsed) / 1000;
				// Posting only on change sends one UI task per second instead of one per frame.
				if (i != this.secondsLeft) {
					this.secondsLeft = i;

					this.runOnUi(new UpdateCountdownTask(this));
				}
			}
		} else if (this.finished) {
			/* update hanger */
			this.meter.setSwingAngle(-this.resultTracker.getTilt());
		}
	}

	@Override
	public void setPrevious(final BaseScene lastScene, final int sceneId) {
		super.setPrevious(lastScene, sceneId);

		/* Reload texture */
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);

		// Resets the run so that re-entering the scene starts a fresh countdown; secondsLeft 4
		// matches (4599 - 0) / 1000.
		this.calibrating = false;
		this.finished = false;
		this.elapsed = 0;
		this.secondsLeft = 4;

		/* Clear objects */
		GameScene.clearObjects();
		clearItems();

		// The background sprite is only drawn when settings already report calibrated.
		if (UserSettings.getInstance().isCalibrated()) {
			/* Background */
			addItem(this.backgroundSprite);
			GameScene.appendObject(this.backgroundSprite);
		}

		TowerCamera.setView(0.0f, 0.0f, 1.0f);

		GameScene.addObject(Starfield.getInstance());

		/* Reset rendering */
		GameScene.setClearColor(10, 10, 80);
		// Same rendering setup as the achievements and name screens; onUiEvent undoes it.
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);

		/* Show panel */
		this.runOnUi(new ShowCalibrationPanelTask(this));
	}

	@Override
	public void onUiEvent(final int event) {
		/* Reset rendering */
		super.onUiEvent(event);

		// meter and calibrationLabel are only created once a countdown has finished in this
		// instance.
		GameScene.removeObject(this.meter);
		GameScene.removeObject(this.calibrationLabel);

		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);

		/* Hide panel */
		this.runOnUi(new HideCalibrationPanelsTask(this));

		/* Unregister listeners */
		this.sensorTracker.unregisterListeners(true);
		// resultTracker only exists after a finished countdown, hence the null check.
		if (this.resultTracker != null) {
			this.resultTracker.unregisterListeners(true);
		}
	}

	@Override
	public void onItemChosen(final int id) {
		super.onItemChosen(id);

		switch (id) {
		// 0 leaves without committing anything.
		case 0:
			goBack();
			break;
		// Saves the spinner axis (position mapped by AxisMode.fromCode), the calibrated flag and
		// the first tracker's current angles, then commits them together before leaving.
		case 1:
			/* Save settings */
			UserSettings.getInstance().setSnsAxis(
					AxisMode.fromCode(CalibrationScene.axisSpinner
							.getSelectedItemPosition()));
			UserSettings.getInstance().setCalibrated();
			UserSettings.getInstance().setSnsCorrectionX(
					this.sensorTracker.getAngleX());
			UserSettings.getInstance().setSnsCorrectionY(
					this.sensorTracker.getAngleY());
			UserSettings.getInstance().commit();

			goBack();
			break;
		}
	}

	@Override
	public boolean updateScene() {
		// When settings already say calibrated, goBack is posted through runOnUi; the result is
		// true either way.
		if (UserSettings.getInstance().isCalibrated()) {
			runOnUi(new GoBackTask(this));
		}
		return true;
	}

	@Override
	public void onItemSelected(final AdapterView parent, final View view,
			final int pos, final long id) {
		/* Sensor axis changed */
		if (parent == CalibrationScene.axisSpinner) {
			// The new axis is applied through SensorAxisTask and only affects the second tracker.
			// The saved axis is read from the spinner again when item 1 is chosen.
			runOnUi(new SensorAxisTask(this, parent));
		}
	}

	@Override
	public void onNothingSelected(final AdapterView parent) {
		/* Unused */
	}

}
