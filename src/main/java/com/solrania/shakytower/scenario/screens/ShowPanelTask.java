/*
 * Runnable that fades in and shows AboutScreen's static panel, then clears the UiActions state;
 * HidePanelTask hides it again.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.billing.UiActions;

final class ShowPanelTask implements Runnable {

	/**
	 * Scene
	 */
	final AboutScreen scene;

	ShowPanelTask(final AboutScreen scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		AnimationHelper.startFadeIn(AboutScreen.panel);
		AboutScreen.panel.setVisibility(View.VISIBLE);

		UiActions.clearState();
	}

}
