/*
 * Refreshes the world-selection overlay for the world in scene.selectedWorld, a 1-based index
 * where 0 means none. A world within the active count gets its level gallery, progress and name,
 * or a locked label instead. Any index past the active worlds opens the shop gallery. The gallery
 * position comes from the intro start level or from worldProgressValues, which
 * SpinnerSelectionListener keeps up to date.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

final class LevelRefresher implements Runnable {

	/**
	 * Scene
	 */
	final WorldSelectionScreen scene;

	LevelRefresher(final WorldSelectionScreen scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		// 0 is set by WorldMenuClickListener on zoom-out, which makes this a no-op. Example: with
		// 3 active worlds, 1 to 3 show a world and 4 or more open the shop.
		if (this.scene.selectedWorld > 0) {
			if (this.scene.selectedWorld <= Worlds.getActiveCount()) {
				/* World selected */
				final Stage stage = Worlds
						.stageAt(this.scene.selectedWorld - 1);

				final boolean cleared = stage.isCleared();
				// When isCleared returns true the gallery stays hidden and the locked label, in
				// the stage's colours, is shown instead.
				if (!cleared) {
					/* Reset panels */
					WorldSelectionScreen.hideGallery();

					/* Assign adapter */
					WorldSelectionScreen.levelGallery.setAdapter(this.scene.worldViews[this.scene.selectedWorld - 1]);

					// In intro mode, the index of startLevel is restored only when it
					// belongs to this stage. A negative index leaves the gallery where it is.
					if (this.scene.introMode && this.scene.startLevel != null) {
						if (this.scene.startLevel != null && stage == this.scene.startLevel.getCallback()) {
							/* didn't change world */
							final int j = this.scene.startLevel.evaluate();
							if (j >= 0) {
								// Passes true here and false in the else branch below, so only the
								// intro restore is called with true.
								WorldSelectionScreen.levelGallery.setSelection(j, true);
							}
						}
						WorldSelectionScreen.hideLevelInfo(this.scene);
					} else {
						WorldSelectionScreen.hideLevelInfo(this.scene);
						// Restores the position this world's gallery last had, or 0 if its
						// selection was cleared.
						WorldSelectionScreen.levelGallery.setSelection(
								this.scene.worldProgressValues[this.scene.selectedWorld - 1], false);
					}

					/* Gallery */
					WorldSelectionScreen.levelGallery.setVisibility(View.VISIBLE);
					AnimationHelper.startFadeOut(WorldSelectionScreen.levelGallery);
					WorldSelectionScreen.levelGallery.requestFocus();

					/* World progress */
					AnimationHelper.startFadeIn(WorldSelectionScreen.worldProgressText);
					WorldSelectionScreen.worldProgressText.setVisibility(View.VISIBLE);
					// Example: 5 cleared out of 12 cells shows "5/12".
					WorldSelectionScreen.worldProgressText.setText(stage.countCleared() + "/" + stage.getCellCount());
					WorldSelectionScreen.worldProgressText.setTextColor(stage.getColorStates());
				} else {
					WorldSelectionScreen.hideLevelInfo(this.scene);

					/* locked */
					AnimationHelper.startFadeIn(WorldSelectionScreen.worldLockedText);
					WorldSelectionScreen.worldLockedText.setVisibility(View.VISIBLE);
					WorldSelectionScreen.worldLockedText.setText("\u9501\u5b9a");
					WorldSelectionScreen.worldLockedText.setTextColor(stage.getColorStates());
				}

				/* world name */
				AnimationHelper.startFadeIn(WorldSelectionScreen.worldNameText);
				// The world name is shown in both the open and the locked case.
				WorldSelectionScreen.worldNameText.setVisibility(View.VISIBLE);
				WorldSelectionScreen.worldNameText.setText(stage.getName());
				WorldSelectionScreen.worldNameText.setTextColor(stage.getColorStates());
			} else {
				/* "more worlds" selected */
				WorldSelectionScreen.shopGallery.requestFocus();
				// The shop opens at its first entry.
				WorldSelectionScreen.shopGallery.setSelection(0);
				WorldSelectionScreen.shopGallery.setVisibility(View.VISIBLE);
				AnimationHelper.startFadeOut(WorldSelectionScreen.panelShop);
				WorldSelectionScreen.panelShop.setVisibility(View.VISIBLE);

				UiActions.onStop();
			}
		}
	}

}
