/*
 * Runnable form of openNextScreen on the owning GameScene, for posting as a task.
 */
package com.solrania.shakytower.scenario.challenge;

final class CloseScreenTask implements Runnable {
	private final GameScene owner;

	CloseScreenTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.openNextScreen();
	}
}
