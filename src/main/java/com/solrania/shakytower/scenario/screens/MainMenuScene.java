/*
 * Hub of the user-level menus, drawn entirely in GL as three MenuButtons for play, download and
 * create over the starfield backdrop. The buttons are kept in static fields and built once, then
 * rebuilt only when the download option's enabled state changes; on every entry they are re-added
 * to the item list and the GL scene. onItemChosen sends button ids to PackageSelectScene, a
 * download step or CreateLevelScene, and onUiEvent takes the buttons and backdrop out of the scene
 * on exit.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.ui.MenuButton;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.net.NetworkChecker;
import com.solrania.core.sort.StorageUtil;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class MainMenuScene extends BaseScreen {
   private static MenuButton createButton;
   private static MenuButton downloadButton;
   private static boolean buttonsCreated;
   private static boolean downloadEnabled;
   private static MenuButton playButton;

   public static void reset() {
   }
      
   @Override
   public final void setPrevious(BaseScene previous, int leftoverTime) {
      engine.loadTexture(2, R.drawable.menu, R.raw.menu);

      // Download counts as enabled until the user settings record the level pack as checked, which
      // case 2 sets.
      boolean currentEnabled = !UserSettings.getInstance().isLevelPackChecked();

      // A change of that flag forces a rebuild so the download button gets its other arguments;
      // e.g. false before and true now clears buttonsCreated and all three buttons are built
      // again.
      if (downloadEnabled != currentEnabled) {
         buttonsCreated = false;
      }

      downloadEnabled = currentEnabled;

      if (!buttonsCreated) {
         // Ids 1, 2 and 3 match the cases in onItemChosen.
         playButton = new MenuButton(1, Layer.FRONT, "PLAY", 43.0F,
               HorizontalAlign.CENTER, 354, STActivity.demo ? 370 : -1);
         downloadButton = new MenuButton(2, Layer.FRONT, "DOWNLOAD",
               HorizontalAlign.CENTER, downloadEnabled ? 404 : -1,
               downloadEnabled ? 0.8f : 0.5f);
         createButton = new MenuButton(3, Layer.FRONT, "CREATE", -47.0F,
               HorizontalAlign.CENTER, 353, STActivity.demo ? 370 : -1);

         buttonsCreated = true;
      }

      super.setPrevious(previous, leftoverTime);

      // Items are rebuilt each entry in the order play, download, create, background, then
      // deactivated.
      clearItems();

      addItem(playButton);
      addItem(downloadButton);
      addItem(createButton);
      addItem(backgroundSprite);

      deactivateItems();

      // In demo builds play is locked, and case 1 then only deactivates items instead of moving
      // on.
      playButton.setLocked(STActivity.demo);

      GameScene.appendObject(backgroundSprite);
      GameScene.appendObject(playButton);
      GameScene.appendObject(downloadButton);
      GameScene.appendObject(createButton);
      GameScene.addObject(Starfield.getInstance());

      // When STActivity.isValidRotation(4) is false, create is locked and case 3 shows a dialog
      // instead.
      if (!STActivity.isValidRotation(4)) {
         createButton.setLocked(true);
      }

      GameScene.setClearColor(10, 10, 80);
      GameScene.addBatcher(Backdrop.getInstance());
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(true);

      UiActions.scheduleClearUi();

      Analytics.trackMenu("user_levels");
   }

   @Override
   public final boolean updateScene() {
      // Leaving through updateScene goes to MenuScene, the same target as id 0.
      engine.pushSceneOnGlThread(new MenuScene());
      return true;
   }

   @Override
   public final void onUiEvent(int optionSelected) {
      // Buttons are removed from the GL scene but stay in the static fields, so the next entry can
      // reuse them.
      super.onUiEvent(optionSelected);

      GameScene.clearBatchers();
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(false);
      GameScene.removeObject(backgroundSprite);
      GameScene.removeObject(playButton);
      GameScene.removeObject(downloadButton);
      GameScene.removeObject(createButton);
   }

   @Override
   public final void onItemChosen(int clickedId) {
      super.onItemChosen(clickedId);

      switch (clickedId) {
         case 0:
            engine.pushSceneOnGlThread(new MenuScene());
            break;
         case 1:
            if (STActivity.demo) {
               deactivateItems();
            } else {
               engine.pushSceneOnGlThread(new PackageSelectScene());
            }
            break;
         case 2:
            // Download needs mounted storage; only with a network connection is the level pack
            // marked checked, which disables the button on the next entry, while the analytics
            // event is sent either way. Without storage an error dialog appears. In every branch
            // items are deactivated and the scene stays.
            if (StorageUtil.isExternalStorageMounted()) {
               if (NetworkChecker.isNetworkConnected()) {
                  UserSettings.getInstance().setLevelPackChecked();
               }

               Analytics.trackMenu("user_levels/download");
            } else {
               DialogUtils.showSafely(DialogUtils.createDialog(STActivity.game.getActivity(), "错误",
                     "不能获取SD 卡信息\n\n(请确保插入SD卡并且电话没有连接到电脑)"));
            }

            deactivateItems();
            break;
         case 3:
            // Checked again here, so create only opens CreateLevelScene when the rotation check
            // passes; otherwise a dialog is shown.
            if (STActivity.isValidRotation(4)) {
               engine.pushSceneOnGlThread(new CreateLevelScene());
            } else {
               DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(
                     STActivity.game.getActivity(), "Coming soon", "Stay tuned",
                     R.drawable.smile));
               deactivateItems();
            }
            break;
      }
   }
}
