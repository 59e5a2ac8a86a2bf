/*
 * UI-thread task posted by the WorldSelectionScreen constructor. It refreshes the money readouts,
 * builds the centred long toast that later tasks show or cancel, and for the default screen fades
 * in the info panel and main-menu button.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.solrania.shakytower.AnimationHelper;

final class ShowWorldToastRunnable implements Runnable {
	
	final WorldSelectionScreen owner;
	private final boolean showIntro;

	ShowWorldToastRunnable(WorldSelectionScreen worldSelectionScreen,
			boolean showIntro) {
		this.owner = worldSelectionScreen;
		this.showIntro = showIntro;
	}

	@Override
	public final void run() {
		owner.playerData.getMoney();
		owner.playerData.getAvailableVirtualMoney();
		WorldSelectionScreen.refreshMoney();

		// The static toast is replaced by a new instance each time a screen is constructed;
		// HideAll, HideWorldInfo, ResetUi and ShowWorldPanel use whichever instance was stored
		// last.
		WorldSelectionScreen.toast = Toast.makeText(WorldSelectionScreen.engine
				.getActivity(), "选择一个世界背景", Toast.LENGTH_LONG);
		WorldSelectionScreen.toast.setGravity(Gravity.CENTER, 0, 0);
		
		// showIntro is true only from the no-argument constructor, which leaves introMode false;
		// the Level constructor passes false.
		if (showIntro && !owner.introMode) {
			WorldSelectionScreen.worldSelectionInfo.setVisibility(View.VISIBLE);
			WorldSelectionScreen.panelWorldSelectionInfo2.setVisibility(View.VISIBLE);
			WorldSelectionScreen.panelWorldSelectionInfo3.setVisibility(View.VISIBLE);
			WorldSelectionScreen.mainMenuButton.setVisibility(View.VISIBLE);
			AnimationHelper.startFadeIn(WorldSelectionScreen.worldSelectionInfo);
			AnimationHelper.applyFadeInLayout(WorldSelectionScreen.panelWorldSelectionInfo2);
			AnimationHelper.applyFadeInLayout(WorldSelectionScreen.panelWorldSelectionInfo3);
			AnimationHelper.startFadeIn(WorldSelectionScreen.mainMenuButton);
		}
	}
}
