/*
 * Runnable posted by NameEntryScene.setPrevious. It fades in the name panel, shows the input field
 * and submit button, hides any earlier error text, focuses the field and forces the soft keyboard
 * open.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrania.shakytower.AnimationHelper;

final class ShowInputTask implements Runnable {

	/**
	 * Scene
	 */
	final NameEntryScene scene;

	ShowInputTask(final NameEntryScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		/* Input box */
		AnimationHelper.startFadeIn(this.scene.panel);
		this.scene.panel.setVisibility(View.VISIBLE);
		this.scene.submitButton.setVisibility(View.VISIBLE);
		this.scene.nameInput.setVisibility(View.VISIBLE);
		this.scene.errorText.setVisibility(View.GONE);
		this.scene.nameInput.requestFocus();
		// The manager is looked up on every run and stored on the scene, where HideInputTask uses
		// it.
		this.scene.inputManager = (InputMethodManager) NameEntryScene.engine
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.scene.inputManager.showSoftInput(this.scene.nameInput,
				InputMethodManager.SHOW_FORCED);

		if (this.scene.extraVisible) {
			AnimationHelper.startFadeIn(this.scene.extraPanel);
			this.scene.extraPanel.setVisibility(View.VISIBLE);
		}
	}

}
