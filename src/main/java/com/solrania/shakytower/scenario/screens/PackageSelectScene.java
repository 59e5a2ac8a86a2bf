/*
 * Lists user level packages in an Android panel over the starfield menu backdrop. The constructor
 * looks up the views into static fields, sets the list margin and title; setPrevious rebuilds the
 * GL scene and posts PackageListRefresher, which reads those statics to fill the list and show the
 * panel. onUiEvent clears the GL state and posts HidePackagePanelRunnable, and both updateScene
 * and item 0 return to MainMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.UserPackagesListView;

public final class PackageSelectScene extends BaseScreen {
   /**
    * Public static, so other classes can reach the list after this scene has set it.
    */
   public static UserPackagesListView packagesList;
   static View panel;
   static TextView counterText;

   private static TextView titleText;

   private MenuItem menuItem;

   public PackageSelectScene() {
      Activity activity = engine.getActivity();

      panel = activity.findViewById(R.id.panelUserPackagesSelection);
      packagesList = (UserPackagesListView) activity.findViewById(R.id.userPackagesList);
      counterText = (TextView) activity.findViewById(R.id.userPackagesCounter);
      titleText = (TextView) activity.findViewById(R.id.userPackagesSelectionTitle);

      UiActions.isEnabled();

      ViewGroup.MarginLayoutParams listParams = (ViewGroup.MarginLayoutParams) packagesList.getLayoutParams();
      // The bottom margin is 55 scaled by screenDensity and truncated; e.g. a density of 1.5 gives
      // 82 pixels.
      listParams.setMargins(0, 0, 0, (int) (GameScene.screenDensity * 55.0F));

      UiActions.isEnabled();

      // Density times 0 is always 0, so the panel ends up with no padding at all.
      panel.setPadding(0, (int) (GameScene.screenDensity * 0.0F), 0, 0);

      Theme.applyFont(titleText);
      titleText.setText("选择软件包");
   }

   @Override
   public final void onCreateMenu(final Menu menu) {
      // The added item is kept so onMenuItemSelected can recognise it by reference.
      menuItem = menu.add(R.string.menuItemMainMenu);

      super.onCreateMenu(menu);
   }

   @Override
   public final void onMenuItemSelected(final MenuItem item) {
      // Matched by identity; the base class still receives every selection afterwards.
      if (item == menuItem) {
         engine.pushSceneOnGlThread(new MenuScene());
      }

      super.onMenuItemSelected(item);
   }

   @Override
   public final boolean updateScene() {
      // Leaving through updateScene goes to MainMenuScene, the same target as item 0.
      engine.pushSceneOnGlThread(new MainMenuScene());
      return true;
   }

   @Override
   public final void setPrevious(BaseScene previous, int leftoverTime) {
      engine.loadTexture(2, R.drawable.menu, R.raw.menu);

      super.setPrevious(previous, leftoverTime);

      // Every GL object is cleared and the camera reset below, so nothing from the previous scene
      // stays drawn.
      GameScene.clearObjects();

      clearItems();
      addItem(backgroundSprite);
      deactivateItems();
      GameScene.appendObject(backgroundSprite);

      TowerCamera.setView(0f, 0f, 1f);

      GameScene.addObject(Starfield.getInstance());

      // Filling the list and showing the panel touch views, so they run on the UI thread.
      runOnUi(new PackageListRefresher(this));

      GameScene.setClearColor(10, 10, 80);
      GameScene.addBatcher(Backdrop.getInstance());
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(true);

      // Same track LevelSelectScene requests on entry.
      SoundManager.crossfadeTo(R.raw.music_ringtone_05);

      Analytics.trackMenu("user_levels/select_package");
   }

   @Override
   public final void onUiEvent(int optionSelected) {
      // On leaving, batchers are cleared, batching switched off, the backdrop sprite removed and
      // the panel hidden on the UI thread.
      super.onUiEvent(optionSelected);

      GameScene.clearBatchers();
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(false);
      GameScene.removeObject(backgroundSprite);
      runOnUi(new HidePackagePanelRunnable(this));
   }

   @Override
   public final void onItemChosen(int clickedId) {
      super.onItemChosen(clickedId);

      // Only id 0 is handled; other ids do nothing beyond the base class.
      switch (clickedId) {
         case 0:
            engine.pushSceneOnGlThread(new MainMenuScene());
            break;
      }
   }
}
