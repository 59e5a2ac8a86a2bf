/*
 * Single shared task that WorldSelectionScreen.selectWorld posts for any target other than index
 * 9, the shop; it shows the zoom-out button and hides the info panel, its money rows, the
 * main-menu button and the toast.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

/** Исполняемый класс, скрывает информационную панель
 * как только начнется передвижение камеры */
final class HideWorldInfoRunnable implements Runnable {
	
	@Override
	public final void run() {
		// Made VISIBLE with no animation; ShowZoomOutRunnable, which selectWorld posts on the
		// first zoom, only starts the fade-in.
		WorldSelectionScreen.zoomOutButton.setVisibility(View.VISIBLE);
		
		if (WorldSelectionScreen.worldSelectionInfo.getVisibility() == View.VISIBLE) {
			AnimationHelper
					.startFadeOut(WorldSelectionScreen.worldSelectionInfo);
			AnimationHelper
					.startFadeOut(WorldSelectionScreen.panelWorldSelectionInfo2);
			AnimationHelper
					.startFadeOut(WorldSelectionScreen.panelWorldSelectionInfo3);
			AnimationHelper.startFadeOut(WorldSelectionScreen.mainMenuButton);
		}
		
		WorldSelectionScreen.worldSelectionInfo.setVisibility(View.GONE);
		WorldSelectionScreen.panelWorldSelectionInfo2.setVisibility(View.GONE);
		WorldSelectionScreen.panelWorldSelectionInfo3.setVisibility(View.GONE);
		WorldSelectionScreen.mainMenuButton.setVisibility(View.GONE);		
		WorldSelectionScreen.toast.cancel();
	}
}
