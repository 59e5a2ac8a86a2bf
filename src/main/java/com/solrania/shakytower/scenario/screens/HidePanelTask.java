/*
 * Runnable that hides AboutScreen's static panel; it is the counterpart of ShowPanelTask.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HidePanelTask implements Runnable {

	/**
	 * Scene
	 */
	final AboutScreen scene;

	HidePanelTask(final AboutScreen scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		AboutScreen.panel.setVisibility(View.GONE);
	}

}
