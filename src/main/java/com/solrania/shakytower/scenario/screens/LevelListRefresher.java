/*
 * Posted to the UI thread when LevelSelectScene is entered. It loads the chosen package's levels
 * into the static list, writes the counter text from storage state and list size, restores the old
 * selection when the same package was reopened, and only then shows the panel.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.sort.StorageUtil;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

final class LevelListRefresher implements Runnable {
   final LevelSelectScene scene;

   LevelListRefresher(LevelSelectScene levelSelectScene) {
      scene = levelSelectScene;
   }

   @Override
   public final void run() {
      LevelSelectScene.levelsList.loadLevels(scene.packageName);

      // Three outcomes: unmounted storage gives the SD-card error alone; mounted with an empty
      // adapter adds a no-levels note below path and package; otherwise only path and package
      // name.
      if (StorageUtil.isExternalStorageMounted()) {
         if (LevelSelectScene.levelsList.getAdapter().getCount() > 0) {
            LevelSelectScene.counterText.setText(UserPackagesAdapter.levelsPath + "\n"
                  + scene.packageName);
         } else {
            LevelSelectScene.counterText.setText(UserPackagesAdapter.levelsPath + "\n"
                  + scene.packageName + "\n\n目录不包含等级文档");
         }
      } else {
         LevelSelectScene.counterText
               .setText("不能获取SD 卡信息\n\n(请确保插入SD卡并且电话没有连接到电脑)");
      }

      // Any exception from restoring the selection is ignored so the panel is still shown.
      try {
         if (scene.packageUnchanged) {
            LevelSelectScene.levelsList.setSelection(LevelSelectScene.selectedIndex);
         }
      } catch (Exception e) {
      }

      LevelSelectScene.panel.setVisibility(View.VISIBLE);

      // Same closing step as PackageListRefresher and ShowPanelRunnable.
      UiActions.clearState();
   }
}
