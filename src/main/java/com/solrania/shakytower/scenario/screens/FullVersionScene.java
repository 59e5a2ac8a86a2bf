/*
 * Full version promotion screen. The constructor finds the gallery, its panel and the title in the
 * activity layout; setPrevious adds the background and buy button, loads the gallery through
 * GalleryLoadTask and starts a scroll countdown. setFrame adds each frame value to the shared
 * countdown and posts AutoScrollTask whenever it passes 3750, and FullVersionTouchListener resets
 * it to 1000 after a touch. The view fields are static and shared with the helper tasks, so a
 * newer instance's constructor replaces them.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.ui.MenuButton;
import com.solrania.core.sort.LinkOpener;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class FullVersionScene extends BaseScreen {

	/**
	 * Built once when the class loads, so its vertical position uses viewportMinY as it was at
	 * that moment.
	 */
	private static final MenuButton buySprite = new MenuButton(Layer.FRONT,
			"获得完整版本", GameScene.viewportMinY + 41.0F,
			HorizontalAlign.CENTER, (byte) 0);

	private static MenuItem fullVersionMenuItem;

	private static MenuItem mainMenuItem;

	static ViewGroup panel;
	static Gallery gallery;
	private static TextView titleView;
	/**
	 * Shared with FullVersionTouchListener; its units follow whatever setFrame receives.
	 */
	static int countdown;

	public FullVersionScene() {
		Activity activity = engine.getActivity();
		panel = (ViewGroup) activity
				.findViewById(R.id.panelFullVersionDescription);
		gallery = (Gallery) activity.findViewById(R.id.fullversionGallery);
		titleView = (TextView) activity.findViewById(R.id.fullVersionTitle);

		gallery.setOnTouchListener(new FullVersionTouchListener(this));

		Theme.applyFont(titleView);
	}

	/**
	 * Only ActivityNotFoundException is caught and turned into an error dialog on the current
	 * activity; other failures from openUrl propagate.
	 */
	public static void openMarket() {
		try {
			LinkOpener
					.openUrl("market://search?q=pname:com.solrania.shakytower.full.tencent");
		} catch (ActivityNotFoundException e) {
			DialogUtils
					.showSafely(DialogUtils.createDialog(
							STActivity.getCurrentActivity(), /* title */"错误",
							/* description */"Sorry, Android Market was not found on this device!"));
		}
	}

	@Override
	public final void setFrame(int frame) {
		super.setFrame(frame);

		// advances the gallery automatically at a fixed interval
		countdown += frame;
		if (countdown > 3750) {
			// Subtracting keeps the overshoot, e.g. 3760 leaves 10; from the starting 3000 the
			// first scroll needs more than 750 further.
			countdown -= 3750;
			runOnUi(new AutoScrollTask(this));
		}
	}

	@Override
	public final void onCreateMenu(final Menu menu) {
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item) {
		if (item == mainMenuItem) {
			engine.pushSceneOnGlThread(new MenuScene((byte) 0));
		} else if (item == fullVersionMenuItem) {
			openMarket();
		}
		super.onMenuItemSelected(item);
	}

	@Override
	public final void setPrevious(final BaseScene previous, final int code) {
		super.setPrevious(previous, code);
		clearItems();
		addItem(backgroundSprite);
		addItem(buySprite);
		deactivateItems();
		GameScene.appendObject(backgroundSprite);
		GameScene.appendObject(buySprite);
		GameScene.addObject(Starfield.getInstance());
		countdown = 3000;

		runOnUi(new GalleryLoadTask(this));

		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
	}

	@Override
	public final void onUiEvent(final int eventId) {
		super.onUiEvent(eventId);

		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);
		GameScene.removeObject(backgroundSprite);
		GameScene.removeObject(buySprite);

		// Only the description panel is hidden, after the batchers and sprites have been removed.
		runOnUi(new HideGalleryTask(this));
	}

	@Override
	public final void onItemChosen(final int id) {
		super.onItemChosen(id);
		switch (id) {
		// Id 0 pops back to the previous scene rather than pushing a new menu; ids other than 0
		// and 1 do nothing.
		case 0:
			engine.popScene();
			break;
		case 1:
			openMarket();
			deactivateItems();
			break;
		}
	}
}
