/*
 * Runnable that maps the spinner's selected position to an AxisMode and applies it to the
 * calibration scene's second tracker. Before the countdown ends that tracker is null, so nothing
 * changes.
 */
package com.solrania.shakytower.scenario.screens;

import android.widget.AdapterView;
import android.widget.Spinner;

import com.solrania.shakytower.sensor.AxisMode;

final class SensorAxisTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	private final AdapterView parent;

	SensorAxisTask(final CalibrationScene scene, final AdapterView parent) {
		this.scene = scene;
		this.parent = parent;
	}

	@Override
	public void run() {
		final AxisMode mode = AxisMode
				.fromCode(((Spinner) this.parent).getSelectedItemPosition());

		/* Switch mode */
		if (this.scene.resultTracker != null) {
			this.scene.resultTracker.setAxis(mode);
		}
	}

}
