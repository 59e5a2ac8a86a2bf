/*
 * Posted to the UI thread by CreateLevelScene.onUiEvent; hides that scene's panel with GONE, so it
 * takes no layout space.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HidePanelRunnable implements Runnable {
   final CreateLevelScene createScene;

   HidePanelRunnable(CreateLevelScene createLevelScene) {
      createScene = createLevelScene;
   }

   @Override
   public final void run() {
      CreateLevelScene.panel.setVisibility(View.GONE);
   }
}
