/*
 * Runnable posted when the calibration countdown ends; it swaps panel1 out and panel2 in.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class ShowCountdownPanelTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	ShowCountdownPanelTask(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		CalibrationScene.panel1.setVisibility(View.GONE);
		CalibrationScene.panel2.setVisibility(View.VISIBLE);
	}

}
