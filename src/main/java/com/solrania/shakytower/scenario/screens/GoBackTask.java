/*
 * Runnable that calls CalibrationScene.goBack; updateScene posts it once settings report
 * calibrated.
 */
package com.solrania.shakytower.scenario.screens;

final class GoBackTask implements Runnable {

	/**
	 * Scene
	 */
	final CalibrationScene scene;

	GoBackTask(final CalibrationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		this.scene.goBack();
	}

}
