package com.solrania.shakytower.scenario.challenge;

/**
 * <code>Runnable</code> which restarts the current level.
 * <p>
 * 
 */
final class RestartTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the runnable for restarting the current level.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	RestartTask(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Restarts the current level.
	 */
	@Override
	public final void run() {
		//
		// restart game
		//
		scene.effectQueue.clear();
		// The flow is cleared before restartLevel runs.
		scene.restartLevel();
	}
}
