/*
 * Click handler for the calibration Start button. It plays sound 17, hides the button while
 * keeping its layout space, and posts CalibrationStartTask to begin the countdown.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class StartClickListener implements View.OnClickListener {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	StartClickListener(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(final View v) {
		SoundManager.playSound(17);

		CalibrationScene.startButton.setVisibility(View.INVISIBLE);

		CalibrationScene.runOnUi(new CalibrationStartTask(this));
	}

}
