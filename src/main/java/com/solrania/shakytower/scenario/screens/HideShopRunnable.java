/*
 * UI-thread task that WorldSelectionScreen.moveCamera posts before every camera move; it clears
 * the level gallery, hides the shop views and the world name, progress and locked texts, then
 * calls UiActions.hideOverlay.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.billing.UiActions;

final class HideShopRunnable implements Runnable {
	
	final WorldSelectionScreen owner;

	HideShopRunnable(WorldSelectionScreen worldSelectionScreen) {
		this.owner = worldSelectionScreen;
	}

	@Override
	public final void run() {
		owner.hideGallery();
		WorldSelectionScreen.shopGallery.setVisibility(View.GONE);
		WorldSelectionScreen.panelShop.setVisibility(View.GONE);				
		WorldSelectionScreen.worldNameText.setVisibility(View.GONE);
		WorldSelectionScreen.worldProgressText.setVisibility(View.GONE);
		WorldSelectionScreen.worldLockedText.setVisibility(View.GONE);
		UiActions.hideOverlay();
	}
}
