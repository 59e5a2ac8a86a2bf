/*
 * Runnable that calls syncToUi on the owner's levelStats, so that call can be posted as a task.
 */
package com.solrania.shakytower.scenario.challenge;

final class RefreshStateTask implements Runnable {
	private final GameScene owner;

	RefreshStateTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.levelStats.syncToUi();
	}
}
