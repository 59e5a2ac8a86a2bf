package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.billing.WebNetManager;

/**
 * <code>Runnable</code> which hands a level over to the unlock handler.
 * <p>
 * 
 */
final class ShowStageTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Level object reference.
	 */
	private final Level level;

	/**
	 * Scene calling this method.
	 */
	private final GameScene parentScene;

	/**
	 * Initializes the runnable.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 * @param level
	 *            Level object reference.
	 * @param parentScene
	 *            Scene calling this method.
	 */
	ShowStageTask(final GameScene scene, final Level level,
			final GameScene parentScene) {
		this.scene = scene;
		this.level = level;
		this.parentScene = parentScene;
	}

	/**
	 * Shows the unlock handler's success dialog.
	 */
	@Override
	public final void run() {
		WebNetManager.showUnlockSuccess();
	}
}
