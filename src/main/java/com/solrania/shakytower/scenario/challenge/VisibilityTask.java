package com.solrania.shakytower.scenario.challenge;

import android.view.View;

/**
 * Restores the visibility of the panel which belongs to the state before the
 * pause.
 * <i>(android-specific)</i>
 * 
 */
final class VisibilityTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the runnable.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	VisibilityTask(final GameScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		// Only the panel for the state before the pause is restored; states not listed, such as
		// GAME, change nothing.
		switch (scene.stateBeforePause) {
		/**
		 * Show info dialog.
		 */
		case WELCOME:
			GameScene.mainInfoPanel.setVisibility(View.VISIBLE);
			break;

		case GAMEOVER:
		case SUMMARY:
		case FINISHED:
		// PAUSED also restores the summary panel, since the pause overlay uses that panel.
		case PAUSED:
			/**
			 * Show result overlay.
			 */
			GameScene.mainSummaryPanel.setVisibility(View.VISIBLE);
			break;

		/**
		 * Show game panels.
		 */
		case TUTORIAL:
			GameScene.gameRoot.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
