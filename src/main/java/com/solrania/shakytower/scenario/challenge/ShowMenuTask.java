package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.scenario.screens.LevelSelectScene;

/**
 * <code>Runnable</code> which goes back to the level selector.
 * <p>
 * 
 */
final class ShowMenuTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the runnable for showing the level selector.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	ShowMenuTask(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Returns to the level selector.
	 */
	@Override
	public final void run() {
		//
		// return one screen back
		//
		final LevelSelectScene UI_PAGE = new LevelSelectScene(
				LevelSelectScene.selectedPackage);
		// A new LevelSelectScene is built on every run, using the value in
		// LevelSelectScene.selectedPackage at that moment.
		GameScene.engine.pushSceneOnGlThread(UI_PAGE);
	}
}
