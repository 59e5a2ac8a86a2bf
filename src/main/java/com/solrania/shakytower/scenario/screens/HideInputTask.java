/*
 * Runnable posted by NameEntryScene.showInput. It hides the name panel, closes the soft keyboard
 * through the manager stored by ShowInputTask, and hides the extra panel when it is flagged
 * visible.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideInputTask implements Runnable {

	/**
	 * Scene
	 */
	final NameEntryScene scene;

	HideInputTask(final NameEntryScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		/* Input box */
		this.scene.panel.setVisibility(View.GONE);
		this.scene.inputManager.hideSoftInputFromWindow(
				this.scene.nameInput.getApplicationWindowToken(), 0);
		if (this.scene.extraVisible) {
			this.scene.extraPanel.setVisibility(View.GONE);
		}
	}

}
