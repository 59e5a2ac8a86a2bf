/*
 * UI-thread task that WorldSelectionScreen.setFrame posts each time about 1500 ms of frame time
 * has built up, so both money readouts are rewritten from playerData.
 */
package com.solrania.shakytower.scenario.screens;

final class RefreshStatsRunnable implements Runnable {
	
	final WorldSelectionScreen owner;

	RefreshStatsRunnable(WorldSelectionScreen worldSelectionScreen) {
		this.owner = worldSelectionScreen;
	}

	@Override
	public final void run() {
		owner.playerData.getMoney();
		owner.playerData.getAvailableVirtualMoney();
		WorldSelectionScreen.refreshMoney();
	}
}
