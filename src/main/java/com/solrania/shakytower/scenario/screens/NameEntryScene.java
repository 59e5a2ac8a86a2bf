/*
 * Shows a name-entry overlay above the starfield backdrop. setPrevious refreshes the text label,
 * posts ShowInputTask and sets up rendering. onUiEvent reverses the rendering setup, posts
 * HideInputTask through showInput and removes the label. The view fields are package-private so
 * the two tasks can read and write them.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.ui.MenuButton;
import com.solrania.shakytower.effects.Starfield;

/**
 * Scene for entering a name
 * 
 */
public final class NameEntryScene extends ItemListScene {

	/**
	 * Return scene
	 */
	private BaseScene returnScene;

	/**
	 * Text label
	 */
	protected MenuButton renderer;

	/**
	 * UI
	 */
	View panel;
	View extraPanel;
	EditText nameInput;
	TextView errorText;
	Button submitButton;
	/**
	 * Fetched by ShowInputTask each time it runs; HideInputTask uses it to close the keyboard.
	 */
	InputMethodManager inputManager;
	/**
	 * Read by both tasks: when true, the extra panel is faded in with the main panel and hidden
	 * with it.
	 */
	boolean extraVisible;

	@Override
	public void setPrevious(final BaseScene lastScene, final int sceneId) {
		super.setPrevious(lastScene, sceneId);

		GameScene.addObject(Starfield.getInstance());

		/* Refresh text */
		this.renderer.refresh();

		this.runOnUi(new ShowInputTask(this));

		/* Reset rendering */
		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
	}

	@Override
	public void onUiEvent(final int event) {
		/* Reset rendering */
		super.onUiEvent(event);

		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);

		showInput();

		GameScene.removeObject(this.renderer);
	}

	@Override
	public void onItemChosen(final int id) {
		super.onItemChosen(id);

		// Item 0 replaces this scene with returnScene when one is set, and otherwise pops back.
		if (id == 0) {
			if (this.returnScene != null) {
				engine.replaceSceneOnGlThread(this.returnScene);
			} else {
				engine.popScene();
			}
		}
	}

	/**
	 * Hide the input panel
	 */
	public void showInput() {
		this.runOnUi(new HideInputTask(this));
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Back pops the scene, and the key is still passed on to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			engine.popScene();
		}
		return super.onKeyUp(keyCode, event);
	}

}
