package com.solrania.shakytower.scenario.challenge;

/**
 * Runnable which resets the guide rendering limit.
 * 
 */
final class ResumeTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the task.
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	ResumeTask(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Resets the guide rendering limit.
	 */
	@Override
	public final void run() {
		// Only the guide limit is reset; game state and panels are left untouched.
		scene.resetGuideLimit();
	}
}
