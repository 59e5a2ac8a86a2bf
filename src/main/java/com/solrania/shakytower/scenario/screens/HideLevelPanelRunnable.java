/*
 * Posted to the UI thread by LevelSelectScene.onUiEvent; hides the level panel with GONE, so it
 * takes no layout space.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideLevelPanelRunnable implements Runnable {
   final LevelSelectScene scene;

   HideLevelPanelRunnable(LevelSelectScene levelSelectScene) {
      scene = levelSelectScene;
   }

   @Override
   public final void run() {
      LevelSelectScene.panel.setVisibility(View.GONE);
   }
}
