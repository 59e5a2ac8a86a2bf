/*
 * Shows the Android panel that explains where user levels are kept, over the shared starfield menu
 * backdrop. The constructor looks up the views and fills the path text. setPrevious builds the GL
 * scene and posts ShowPanelRunnable to the UI thread, and onUiEvent tears that GL state down and
 * posts HidePanelRunnable. The views live in static fields so those runnables can reach them, so
 * each construction replaces what the runnables will act on.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

public final class CreateLevelScene extends BaseScreen {
   /**
    * Reassigned by every construction through findViewById on the engine's activity, so the
    * current layout must contain these ids.
    */
   private static ImageView editorImage;
   private static TextView infoText;
   private static TextView titleView;
   static ViewGroup panel;

   private MenuItem menuItem;

   public CreateLevelScene() {
      Activity activity = engine.getActivity();

      panel = (ViewGroup) activity.findViewById(R.id.panelUserLevels);
      editorImage = (ImageView) activity.findViewById(R.id.imageEditor);
      titleView = (TextView) activity.findViewById(R.id.userLevelsTitle);

      infoText = (TextView) activity.findViewById(R.id.userLevelsText3);
      // The resource text is followed directly by UserPackagesAdapter.levelsPath, the same path
      // the list refreshers print.
      infoText.setText(STActivity.game.getStringRes(R.string.userLevels3) +
            UserPackagesAdapter.levelsPath);

      UiActions.isEnabled();

      UiActions.isEnabled();

      panel.setPadding(0, 0, 0, 0);

      // Each tap on the editor image opens a link built from a string resource, through
      // HelpLinkClickListener.
      editorImage.setOnClickListener(new HelpLinkClickListener(this));

      Theme.applyFont(titleView);
   }

   @Override
   public final void onCreateMenu(Menu menu) {
      // The added item is kept so onMenuItemSelected can recognise it by reference.
      menuItem = menu.add(R.string.menuItemMainMenu);

      super.onCreateMenu(menu);
   }

   @Override
   public final void onMenuItemSelected(MenuItem item) {
      // Matched by identity, so only the item this scene added triggers the jump; the base class
      // still receives every selection afterwards.
      if (item == menuItem) {
         engine.pushSceneOnGlThread(new MenuScene());
      }

      super.onMenuItemSelected(item);
   }

   @Override
   public final void setPrevious(BaseScene previous, int leftoverTime) {
      // The menu atlas is loaded before the base class runs and before the backdrop sprite is
      // queued below.
      engine.loadTexture(2, R.drawable.menu, R.raw.menu);

      super.setPrevious(previous, leftoverTime);

      // The item list is rebuilt with only the background sprite and then deactivated, so this
      // scene has no GL buttons of its own.
      clearItems();
      addItem(backgroundSprite);
      deactivateItems();
      GameScene.appendObject(backgroundSprite);
      GameScene.addObject(Starfield.getInstance());

      // Android views must be changed on the UI thread, so showing the panel is posted through
      // runOnUi.
      runOnUi(new ShowPanelRunnable(this));

      // Same clear colour, backdrop batcher and batching flags as the other user-level screens;
      // onUiEvent undoes them.
      GameScene.setClearColor(10, 10, 80);
      GameScene.addBatcher(Backdrop.getInstance());
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(true);

      Analytics.trackMenu("user_levels/create");
   }

   @Override
   public final void onUiEvent(int optionSelected) {
      // On leaving, batchers are cleared, both batching flags switched off and the backdrop sprite
      // removed so the next scene starts without them, then the panel is hidden on the UI thread.
      super.onUiEvent(optionSelected);

      GameScene.clearBatchers();
      GameScene.setVertexBatching(false);
      GameScene.setColorBatching(false);
      GameScene.removeObject(backgroundSprite);

      runOnUi(new HidePanelRunnable(this));
   }

   @Override
   public final void onItemChosen(int clickedId) {
      super.onItemChosen(clickedId);

      // Only id 0 is handled here, returning to MainMenuScene; other ids do nothing beyond the
      // base class.
      switch (clickedId) {
         case 0:
            engine.pushSceneOnGlThread(new MainMenuScene());
            break;
      }
   }
}
