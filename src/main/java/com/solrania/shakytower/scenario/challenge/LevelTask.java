package com.solrania.shakytower.scenario.challenge;

import com.solrania.core.game.BaseScene;

/**
 * Class for moving to a specific level.
 * <p>
 * 
 */
final class LevelTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Level to play.
	 */
	private final int level;

	/**
	 * Initializes the runnable for starting a level.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 * @param level
	 *            Level to play.
	 */
	LevelTask(final GameScene scene, final int level) {
		this.scene = scene;
		this.level = level;
	}

	/**
	 * Starts the level on the current scene if it is a {@link GameScene}.
	 */
	@Override
	public final void run() {
		//
		// get the current scene
		//
		final BaseScene scene;
		// The current scene is looked up when the task runs instead of using the stored scene. If
		// it is not a GameScene, the request is dropped.
		scene = GameScene.engine.getScene();

		//
		// select level
		//
		if (scene instanceof GameScene) {
			((GameScene) scene).startLevelWithMode(level);
		}
	}
}
