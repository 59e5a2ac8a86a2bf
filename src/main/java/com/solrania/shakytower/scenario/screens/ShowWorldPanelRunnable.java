/*
 * UI-thread task posted at the end of WorldSelectionScreen.setPrevious to bring up the world
 * panel. It writes the rating as a percent and refreshes the money readouts, shows the world panel
 * while hiding the shop and level views, and outside intro mode shows the hint toast and fades in
 * the info panel.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

final class ShowWorldPanelRunnable implements Runnable {
	
	final WorldSelectionScreen owner;

	ShowWorldPanelRunnable(WorldSelectionScreen worldSelectionScreen) {
		this.owner = worldSelectionScreen;
	}

	@Override
	public final void run() {
		String rating = owner.playerData.getRating() + "%";
		WorldSelectionScreen.worldSelectionInfo.setText(rating);		
		owner.playerData.getMoney();
		owner.playerData.getAvailableVirtualMoney();
		WorldSelectionScreen.refreshMoney();

		AnimationHelper.applyFadeInLayout(WorldSelectionScreen.panelWorldSelection);
		WorldSelectionScreen.panelWorldSelection.setVisibility(View.VISIBLE);
		WorldSelectionScreen.panelShop.setVisibility(View.GONE);

		// This reduces to !introMode || startLevel == null; only an intro that targets a start
		// level leaves the zoom-out button as it is.
		if (!owner.introMode || (owner.introMode && owner.startLevel == null)) {
			WorldSelectionScreen.zoomOutButton.setVisibility(View.INVISIBLE);
		}		

		owner.hideGallery();

		WorldSelectionScreen.shopGallery.setVisibility(View.GONE);
		WorldSelectionScreen.worldNameText.setVisibility(View.GONE);
		WorldSelectionScreen.worldProgressText.setVisibility(View.GONE);
		WorldSelectionScreen.worldLockedText.setVisibility(View.GONE);
		
		if (!owner.introMode) {			
			WorldSelectionScreen.toast.show();
			owner.showPanelInfo();
		}
	}
}
