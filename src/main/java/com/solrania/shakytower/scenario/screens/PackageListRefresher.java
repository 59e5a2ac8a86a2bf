/*
 * Posted to the UI thread when PackageSelectScene is entered. It loads the packs into the static
 * list, writes the counter text from storage state and list size, then shows the panel and clears
 * UiActions state.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.sort.StorageUtil;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

final class PackageListRefresher implements Runnable {
   final PackageSelectScene scene;

   PackageListRefresher(PackageSelectScene packageSelectScene) {
      scene = packageSelectScene;
   }

   @Override
   public final void run() {
      PackageSelectScene.packagesList.loadPacks();

      // Three outcomes: unmounted storage gives the SD-card error alone; mounted with an empty
      // adapter adds an empty-folder note below the path; otherwise the path alone.
      if (StorageUtil.isExternalStorageMounted()) {
         if (PackageSelectScene.packagesList.getAdapter().getCount() > 0) {
            PackageSelectScene.counterText.setText(UserPackagesAdapter.levelsPath);
         } else {
            PackageSelectScene.counterText.setText(UserPackagesAdapter.levelsPath
                  + "\n\n目录不包含任何等级软件包." + "\n\n下载或者创建您自己的第一个.");
         }
      } else {
         PackageSelectScene.counterText
               .setText("不能获取SD 卡信息\n\n(请确保插入SD卡并且电话没有连接到电脑)");
      }

      // The panel is shown only after list and text are filled.
      PackageSelectScene.panel.setVisibility(View.VISIBLE);
      UiActions.clearState();
   }
}
