/*
 * UI-thread task posted by WorldSelectionScreen.onUiEvent that takes down the whole
 * world-selection overlay: the world panel, the level gallery (through hideGallery, which also
 * drops its adapter), the shop gallery and panel, the current toast, and the info panel with its
 * money rows and main-menu button.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

final class HideAllRunnable implements Runnable {
	
	final WorldSelectionScreen owner;

	HideAllRunnable(WorldSelectionScreen worldSelectionScreen) {
		this.owner = worldSelectionScreen;
	}

	@Override
	public final void run() {
		WorldSelectionScreen.panelWorldSelection.setVisibility(View.GONE);				
		owner.hideGallery();		
		WorldSelectionScreen.shopGallery.setVisibility(View.GONE);
		WorldSelectionScreen.panelShop.setVisibility(View.GONE);
		WorldSelectionScreen.toast.cancel();
		// Fade-outs start only for an info panel that is still showing; the GONE calls below run
		// either way, so the end state is the same and an already hidden panel gets no animation.
		if (WorldSelectionScreen.worldSelectionInfo.getVisibility() == View.VISIBLE) {
			AnimationHelper.startFadeOut(WorldSelectionScreen.worldSelectionInfo);
			AnimationHelper.startFadeOut(WorldSelectionScreen.panelWorldSelectionInfo2);
			AnimationHelper.startFadeOut(WorldSelectionScreen.panelWorldSelectionInfo3);
			AnimationHelper.startFadeOut(WorldSelectionScreen.mainMenuButton);
		}
		
		WorldSelectionScreen.worldSelectionInfo.setVisibility(View.GONE);
		WorldSelectionScreen.panelWorldSelectionInfo2.setVisibility(View.GONE);
		WorldSelectionScreen.panelWorldSelectionInfo3.setVisibility(View.GONE);
		WorldSelectionScreen.mainMenuButton.setVisibility(View.GONE);
	}
}
