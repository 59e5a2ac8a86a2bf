/*
 * Posted to the UI thread by PackageSelectScene.onUiEvent; hides the package panel with GONE, so
 * it takes no layout space.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HidePackagePanelRunnable implements Runnable {
   final PackageSelectScene scene;

   HidePackagePanelRunnable(PackageSelectScene packageSelectScene) {
      scene = packageSelectScene;
   }

   @Override
   public final void run() {
      PackageSelectScene.panel.setVisibility(View.GONE);
   }
}
