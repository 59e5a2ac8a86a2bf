/*
 * Lists the levels of one user package in an Android panel over the starfield menu backdrop. The
 * constructor looks up the views into static fields, sets the list margin and records whether the
 * package matches the one chosen last time. setPrevious rebuilds the GL scene and posts
 * LevelListRefresher, which reads those statics together with this scene's packageName and
 * packageUnchanged. onUiEvent clears the GL state and posts HideLevelPanelRunnable, and both
 * updateScene and item 0 push PackageSelectScene.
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
import com.solrania.shakytower.scenario.utils.UserLevelsListView;

public final class LevelSelectScene extends BaseScreen {
   /**
    * Kept across instances so the next construction can tell whether the same package was picked
    * again.
    */
   public static String selectedPackage = "";
   public static UserLevelsListView levelsList;
   /**
    * List position that LevelListRefresher restores when packageUnchanged is true; this class only
    * reads it.
    */
   public static int selectedIndex;
   static View panel;
   static TextView counterText;

   private static TextView titleText;

   private MenuItem menuItem;
   /**
    * True when the package passed in equals selectedPackage as it stood before this construction.
    */
   boolean packageUnchanged;
   String packageName;

   public LevelSelectScene(String packName) {
      Activity activity = engine.getActivity();

      panel = activity.findViewById(R.id.panelUserLevelsSelection);
      levelsList = (UserLevelsListView) activity.findViewById(R.id.userLevelsList);
      counterText = (TextView) activity.findViewById(R.id.userLevelsCounter);
      titleText = (TextView) activity.findViewById(R.id.userLevelsSelectionTitle);

      UiActions.isEnabled();

      ViewGroup.MarginLayoutParams listParams = (ViewGroup.MarginLayoutParams) levelsList.getLayoutParams();
      // The bottom margin is 55 scaled by screenDensity and truncated; e.g. a density of 2.0 gives
      // 110 pixels.
      listParams.setMargins(0, 0, 0, (int) (GameScene.screenDensity * 55.0F));

      UiActions.isEnabled();

      // Density times 0 is always 0, so the panel ends up with no padding at all.
      panel.setPadding(0, (int) (GameScene.screenDensity * 0.0F), 0, 0);

      Theme.applyFont(titleText);
      titleText.setText("选择等级");

      // Must be compared before selectedPackage is overwritten on the next line, or the flag would
      // always be true.
      packageUnchanged = selectedPackage.equals(packName);
      selectedPackage = packName;

      packageName = packName;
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
      // Leaving through updateScene returns to the package list, the same target as item 0.
      engine.pushSceneOnGlThread(new PackageSelectScene());
      return true;
   }

   @Override
   public final void setPrevious(BaseScene previous, int leftoverTime) {
      engine.loadTexture(2, R.drawable.menu, R.raw.menu);

      super.setPrevious(previous, leftoverTime);

      // Unlike CreateLevelScene, every GL object is cleared first and the camera is reset below,
      // so nothing from the previous scene stays drawn.
      GameScene.clearObjects();

      clearItems();
      addItem(backgroundSprite);
      deactivateItems();

      GameScene.appendObject(backgroundSprite);

      TowerCamera.setView(0f, 0f, 1f);

      GameScene.addObject(Starfield.getInstance());

      // Filling the list and showing the panel touch views, so they run on the UI thread.
      runOnUi(new LevelListRefresher(this));

      GameScene.setClearColor(10, 10, 80);
      GameScene.addBatcher(Backdrop.getInstance());
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(true);

      // Same track PackageSelectScene requests on entry.
      SoundManager.crossfadeTo(R.raw.music_ringtone_05);

      Analytics.trackMenu("user_levels/select_level");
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
      runOnUi(new HideLevelPanelRunnable(this));
   }

   @Override
   public final void onItemChosen(int clickedId) {
      super.onItemChosen(clickedId);

      // Id 0 is the only case, so the missing break has no effect.
      switch (clickedId) {
         case 0: {
            engine.pushSceneOnGlThread(new PackageSelectScene());
         }
      }
   }
}
