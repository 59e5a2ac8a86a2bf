/*
 * Shows the achievements panel over the menu backdrop. The constructor binds the activity's views
 * into static fields and builds the banner sprite. setPrevious sets up the render scene and posts
 * ShowAchievementsTask, which fills the counter and list before it reveals the panel. onUiEvent
 * tears down the batching and the scene objects, then posts HideAchievementsTask. The helper tasks
 * read the static view fields directly, so a scene must have been constructed before they run.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.effects.BannerSprite;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.AchievementsListView;

/**
 * Achievements Screen
 * 
 */
public final class AchievementsScene extends BaseScreen {

	/**
	 * Main panel
	 */
	static View panel;

	/**
	 * List of achievements
	 */
	static AchievementsListView achievementList;

	/**
	 * Title
	 */
	private static TextView title;

	/**
	 * Counter
	 */
	private static TextView counter;

	/**
	 * Menu items
	 */
	private static MenuItem backItem;
	/**
	 * Holds the item added with the menuItemBack label; selecting it pops this scene.
	 */
	private static MenuItem mainMenuItem;

	/**
	 * Static entities
	 */
	private static BannerSprite banner;

	/**
	 * Create the scene
	 */
	public AchievementsScene() {
		// Each construction overwrites the shared static view fields with the views found in the
		// current activity layout.
		final Activity activity = engine.getActivity();
		AchievementsScene.panel = activity.findViewById(R.id.panelAchievements);
		AchievementsScene.achievementList = (AchievementsListView) activity
				.findViewById(R.id.achievementList);
		AchievementsScene.title = (TextView) activity
				.findViewById(R.id.achievementsTitle);
		AchievementsScene.counter = (TextView) activity
				.findViewById(R.id.achievementsCounter);

		// The list then gets a bottom margin of 54 scaled by screenDensity and truncated to int,
		// for example 108 px at density 2.0.
		UiActions.isEnabled();
		((ViewGroup.MarginLayoutParams) AchievementsScene.achievementList
				.getLayoutParams()).setMargins(0, 0, 0,
				(int) (54.0f * GameScene.screenDensity));
		UiActions.isEnabled();
		AchievementsScene.panel.setPadding(0,
				(int) (0.0f * GameScene.screenDensity), 0, 0);

		Theme.applyFont(AchievementsScene.title);
		Theme.applyFont(AchievementsScene.counter);

		// The banner is anchored 22 units left of the viewport's right edge and 17 above
		// viewportMinY, using the viewport bounds at construction time.
		AchievementsScene.banner = new BannerSprite(-22.0f + GameScene.viewportMaxX,
				17.0f + GameScene.viewportMinY, 18.0f, 3);
	}

	/**
	 * Update achievements counter
	 */
	public static void updateCounter() {
		// counter is only assigned in the constructor, so this does nothing until a scene has been
		// built. Example: 7 completed out of 30 gives "7 / 30".
		if (AchievementsScene.counter != null) {
			final String str = UserSettings.getInstance()
					.countCompletedAchievements()
					+ " / " + UserSettings.getInstance().getAchievementCount();
			AchievementsScene.counter.setText(str);
		}
	}

	@Override
	public void onCreateMenu(final Menu menu) {
		// The menuItemBack item is stored in mainMenuItem and the menuItemMainMenu item in
		// backItem. onMenuItemSelected dispatches on these fields, so the back-labelled item pops
		// the scene and the main-menu-labelled item pushes a new MenuScene.
		AchievementsScene.mainMenuItem = menu.add(R.string.menuItemBack);
		AchievementsScene.backItem = menu.add(R.string.menuItemMainMenu);

		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(final MenuItem item) {
		// Items are matched by identity against the references stored in onCreateMenu.
		if (item == AchievementsScene.backItem) {
			AchievementsScene.engine.pushSceneOnGlThread(new MenuScene());
		} else if (item == AchievementsScene.mainMenuItem) {
			AchievementsScene.engine.popScene();
		}

		super.onMenuItemSelected(item);
	}

	@Override
	public void setPrevious(final BaseScene lastScene, final int sceneId) {
		super.setPrevious(lastScene, sceneId);

		/* Clear objects */
		GameScene.clearObjects();
		clearItems();

		/* Background */
		addItem(this.backgroundSprite);
		// The background and banner are registered both as items and as scene objects; onUiEvent
		// removes the scene objects again.
		addItem(AchievementsScene.banner);
		GameScene.appendObject(this.backgroundSprite);
		GameScene.appendObject(AchievementsScene.banner);

		// Resets the camera to the origin at scale 1.0, whatever the previous scene left.
		TowerCamera.setView(0.0f, 0.0f, 1.0f);

		GameScene.addObject(Starfield.getInstance());

		/* Show panels */
		this.runOnUi(new ShowAchievementsTask(this));

		/* Reset rendering */
		GameScene.setClearColor(10, 10, 80);
		// Color batching on, vertex batching off for this screen; onUiEvent clears the batchers
		// and turns both off.
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);

		Analytics.trackMenu("profile/achievements");
	}

	@Override
	public void onUiEvent(final int event) {
		/* Reset */
		super.onUiEvent(event);

		// Undoes the rendering setup done in setPrevious.
		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);

		/* Clear objects */
		GameScene.removeObject(this.backgroundSprite);
		GameScene.removeObject(AchievementsScene.banner);

		/* Hide panels */
		this.runOnUi(new HideAchievementsTask(this));
	}

	@Override
	public void onItemChosen(final int id) {
		super.onItemChosen(id);

		switch (id) {
		// Item 0 returns to the previous scene.
		case 0:
			AchievementsScene.engine.popScene();
			break;
		}
	}

}
