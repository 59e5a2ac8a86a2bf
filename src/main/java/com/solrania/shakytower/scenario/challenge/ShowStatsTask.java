/*
 * Runnable that opens the WebNetManager purchase dialog with a null first argument, the current
 * level's callback and the given callback scene.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.billing.WebNetManager;

final class ShowStatsTask implements Runnable {
	private final GameScene owner;
	private final GameScene callback;

	ShowStatsTask(final GameScene owner, final GameScene callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		WebNetManager.showPurchaseDialog(null, owner.currentLevel
				.getCallback(), callback);
	}
}
