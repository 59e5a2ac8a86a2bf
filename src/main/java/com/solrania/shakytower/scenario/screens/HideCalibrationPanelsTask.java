/*
 * Runnable posted from CalibrationScene.onUiEvent that hides the outer calibration panel and both
 * inner panels, whichever one was showing.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideCalibrationPanelsTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	HideCalibrationPanelsTask(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		CalibrationScene.panel.setVisibility(View.GONE);
		CalibrationScene.panel1.setVisibility(View.GONE);
		CalibrationScene.panel2.setVisibility(View.GONE);
	}

}
