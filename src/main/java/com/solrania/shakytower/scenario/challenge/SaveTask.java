package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.shop.ShopHelper;
import com.solrania.shakytower.levels.Stage;

/**
 * <code>Runnable</code> which saves the progress and unlocks a stage.
 * <p>
 * 
 */
final class SaveTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Stage to unlock.
	 */
	private final Stage stage;

	/**
	 * Flag which indicates if to save.
	 */
	private final boolean flag;

	/**
	 * Initializes the runnable.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 * @param flag
	 *            Flag which indicates if to save.
	 * @param stage
	 *            Stage to unlock.
	 */
	SaveTask(final GameScene scene, final boolean flag, final Stage stage) {
		this.scene = scene;
		this.stage = stage;
		this.flag = flag;
	}

	/**
	 * Saves the progress and unlocks the stage if requested.
	 */
	@Override
	public final void run() {
		// With flag false nothing happens at all. Otherwise progress is saved first and only then
		// is the stage unlocked.
		if (flag) {
			//
			// save progress to storage
			//
			scene.saveProgress();
			//
			// unlock the stage
			//
			ShopHelper.unlockStage(stage);
		}
	}
}
