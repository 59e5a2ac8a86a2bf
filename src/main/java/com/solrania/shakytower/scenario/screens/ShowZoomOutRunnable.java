/*
 * UI-thread task that WorldSelectionScreen.selectWorld posts on the first zoom toward anything
 * other than the shop; it fades in the zoom-out button.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.AnimationHelper;

final class ShowZoomOutRunnable implements Runnable {
	
	final WorldSelectionScreen owner;

	ShowZoomOutRunnable(WorldSelectionScreen worldSelectionScreen) {
		this.owner = worldSelectionScreen;
	}

	@Override
	public final void run() {
		// Only fades in. HideWorldInfoRunnable sets the button visible.
		AnimationHelper.startFadeIn(WorldSelectionScreen.zoomOutButton);
	}
}
