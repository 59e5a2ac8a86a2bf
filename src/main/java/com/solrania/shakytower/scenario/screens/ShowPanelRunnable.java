/*
 * Posted by CreateLevelScene.setPrevious to run on the UI thread; makes the panel visible and then
 * clears UiActions state, the same closing steps the list refreshers take.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.billing.UiActions;

final class ShowPanelRunnable implements Runnable {
   final CreateLevelScene createScene;

   ShowPanelRunnable(CreateLevelScene createLevelScene) {
      createScene = createLevelScene;
   }

   @Override
   public final void run() {
      CreateLevelScene.panel.setVisibility(View.VISIBLE);
      UiActions.clearState();
   }
}
