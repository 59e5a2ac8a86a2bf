/*
 * Sets the static gameRoot view to GONE, removing it from layout until made visible again.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

final class HideFooterTask implements Runnable {
	private final GameScene owner;

	HideFooterTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScene.gameRoot.setVisibility(View.GONE);
	}
}
