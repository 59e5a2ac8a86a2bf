/*
 * Runnable that writes secondsLeft into the counter; setFrame posts it only when the whole-second
 * value changes.
 */
package com.solrania.shakytower.scenario.screens;

final class UpdateCountdownTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	UpdateCountdownTask(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		/* Update panel */
		CalibrationScene.counter
				.setText(new StringBuilder().append(this.scene.secondsLeft)
						.toString());
	}

}
