/*
 * Posted by StartClickListener; it sets calibrating so that setFrame starts the countdown, then
 * starts the first tracker sensing.
 */
package com.solrania.shakytower.scenario.screens;

final class CalibrationStartTask implements Runnable {

	/**
	 * Scene
	 */
	final StartClickListener scene;

	CalibrationStartTask(final StartClickListener listener) {
		this.scene = listener;
	}

	@Override
	public void run() {
		this.scene.scene.calibrating = true;

		/* Enable */
		this.scene.scene.sensorTracker.startSensing(true);
	}

}
