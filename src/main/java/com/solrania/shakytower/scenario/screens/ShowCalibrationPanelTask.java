/*
 * Runnable posted by CalibrationScene.setPrevious that shows the pre-start layout. It brings
 * panel1 in and takes panel2 out, shows the counter with secondsLeft (4 after a reset), reveals
 * the outer panel and clears the UiActions state.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.billing.UiActions;

final class ShowCalibrationPanelTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	ShowCalibrationPanelTask(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		CalibrationScene.panel1.setVisibility(View.VISIBLE);
		CalibrationScene.panel2.setVisibility(View.GONE);

		CalibrationScene.counter
				.setText(new StringBuilder().append(this.scene.secondsLeft)
						.toString());
		CalibrationScene.counter.setVisibility(View.VISIBLE);
		CalibrationScene.panel.setVisibility(View.VISIBLE);

		UiActions.clearState();
	}

}
