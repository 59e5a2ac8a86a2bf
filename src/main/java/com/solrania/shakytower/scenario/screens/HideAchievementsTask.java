/*
 * Runnable posted by AchievementsScene.onUiEvent that hides the shared static achievements panel.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideAchievementsTask implements Runnable {

	/**
	 * Scene
	 */
	final AchievementsScene scene;

	HideAchievementsTask(final AchievementsScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		AchievementsScene.panel.setVisibility(View.GONE);
	}

}
