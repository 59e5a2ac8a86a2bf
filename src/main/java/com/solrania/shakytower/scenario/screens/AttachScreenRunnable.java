/*
 * Runnable that WorldSelectionScreen.onUiEvent queues through LoadingScreen.queueGlEvent, with the
 * same screen as both arguments; run hands that screen to TowerCamera.cancelEndCallback.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.TowerCamera;

final class AttachScreenRunnable implements Runnable {
	
	final WorldSelectionScreen owner;
	private final WorldSelectionScreen screen;

	AttachScreenRunnable(WorldSelectionScreen worldSelectionScreen,
			WorldSelectionScreen worldSelectionScreen2) {
		this.owner = worldSelectionScreen;
		this.screen = worldSelectionScreen2;
	}

	@Override
	public final void run() {
		TowerCamera.cancelEndCallback(screen);		
	}		
}
