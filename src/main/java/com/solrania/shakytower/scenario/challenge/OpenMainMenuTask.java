/*
 * Runnable that hands a new MenuScene, built with argument 0, to the engine's pushSceneOnGlThread.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.scenario.screens.MenuScene;

final class OpenMainMenuTask implements Runnable {
	private final GameScene owner;

	OpenMainMenuTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScene.engine.pushSceneOnGlThread(new MenuScene((byte) 0));
	}
}
