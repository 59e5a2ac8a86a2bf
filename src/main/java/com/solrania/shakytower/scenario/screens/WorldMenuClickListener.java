/*
 * Handles the zoom-out, shop-back and main-menu buttons of the world selection screen. Both back
 * buttons return the camera to the full view and reset the selection along with the world, shop
 * and gallery views. The main-menu button pushes MenuScene. Every click plays sound 17 first,
 * including clicks on views that match none of the buttons.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Haptics;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.billing.UiActions;

final class WorldMenuClickListener implements View.OnClickListener {

	/**
	 * Scene
	 */
	final WorldSelectionScreen scene;

	WorldMenuClickListener(final WorldSelectionScreen scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(final View v) {
		SoundManager.playSound(17);

		if (WorldSelectionScreen.zoomOutButton == v
				|| WorldSelectionScreen.shopBackButton == v) {
			// The camera returns to the origin at scale 1.0, animated with 1200 as the duration
			// argument.
			TowerCamera.animateView(0.0f, 0.0f, 1.0f, 1200);
			// Zoomed out again: nothing is selected, and Back returns to the main menu.
			scene.worldsLoaded = false;
			scene.selectedWorld = 0;

			/* Hide world info */
			WorldSelectionScreen.hideWorldInfo(this.scene);

			WorldSelectionScreen.zoomOutButton
					.setVisibility(View.INVISIBLE);

			/* Show main panels */
			WorldSelectionScreen.showPanelInfo();

			Haptics.vibrate(11L);
			WorldSelectionScreen.toast.show();

			/* Reset level panels */
			WorldSelectionScreen.hideGallery();

			/* Shop gallery */
			WorldSelectionScreen.shopGallery.setVisibility(View.GONE);
			WorldSelectionScreen.panelShop
					.setVisibility(View.GONE);
			WorldSelectionScreen.hideShopInfo(this.scene);

			/* World name */
			WorldSelectionScreen.worldNameText
					.setVisibility(View.GONE);

			/* World progress */
			WorldSelectionScreen.worldProgressText
					.setVisibility(View.GONE);

			/* World locked */
			WorldSelectionScreen.worldLockedText
					.setVisibility(View.GONE);

			// The shared reset is done at this point; only the UiActions call differs: onStop for
			// shop-back, resetState for zoom-out.
			if (WorldSelectionScreen.shopBackButton == v) {
				UiActions.onStop();
			} else if (WorldSelectionScreen.zoomOutButton == v) {
				UiActions.resetState();
			}
		} else if (WorldSelectionScreen.mainMenuButton == v) {
			WorldSelectionScreen.engine
					.pushSceneOnGlThread(new MenuScene());
			Haptics.vibrate(11L);
		}
	}

}
