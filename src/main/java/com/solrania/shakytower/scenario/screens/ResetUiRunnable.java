package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

final class ResetUiRunnable implements Runnable {
	
	@Override
	public final void run() {
		// Posted when the shop is chosen. It hides the info panel and the toast like
		// HideWorldInfoRunnable, but leaves the zoom-out button unchanged.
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
		WorldSelectionScreen.toast.cancel();
	}
}
