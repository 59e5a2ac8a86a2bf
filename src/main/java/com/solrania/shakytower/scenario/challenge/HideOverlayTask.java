package com.solrania.shakytower.scenario.challenge;

import android.view.View;

/**
 * Class for hiding the summary panel.
 * 
 */
final class HideOverlayTask implements Runnable {

	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the runnable for hiding the summary panel.
	 * <p>
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	HideOverlayTask(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Hides the summary panel with the action buttons.
	 */
	@Override
	public final void run() {
		// Only the panel is hidden; its texts and button states stay as they were until the next
		// task sets them.
		GameScene.mainSummaryPanel.setVisibility(View.GONE);
	}
}
