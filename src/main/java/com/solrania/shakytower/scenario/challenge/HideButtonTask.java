/*
 * Sets the static main info panel to GONE, which also frees its space in the layout.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

final class HideButtonTask implements Runnable {
	private final GameScene owner;

	HideButtonTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScene.mainInfoPanel.setVisibility(View.GONE);
	}
}
