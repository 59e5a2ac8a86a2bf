/*
 * Runnable that pushes a new WorldSelectionScreen through the engine; PurchaseClickListener queues
 * it and passes itself as owner.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;

final class ShowStartSceneTask implements Runnable {
	private final PurchaseClickListener owner;

	ShowStartSceneTask(final PurchaseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScene.engine.pushSceneOnGlThread(new WorldSelectionScreen());
	}
}
