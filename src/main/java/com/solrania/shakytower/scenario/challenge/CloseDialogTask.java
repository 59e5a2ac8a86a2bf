/*
 * Runnable that calls openNextScreen on the owning GameScene when run.
 */
package com.solrania.shakytower.scenario.challenge;

final class CloseDialogTask implements Runnable {
	private final GameScene owner;

	CloseDialogTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.openNextScreen();
	}
}
