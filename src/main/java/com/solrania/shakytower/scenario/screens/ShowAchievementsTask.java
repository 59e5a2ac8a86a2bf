/*
 * Runnable posted by AchievementsScene.setPrevious. It refreshes the counter and list first, so
 * the panel appears with current data, then clears the UiActions state.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.billing.UiActions;

final class ShowAchievementsTask implements Runnable {

	/**
	 * Scene
	 */
	final AchievementsScene scene;

	ShowAchievementsTask(final AchievementsScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		AchievementsScene.updateCounter();
		AchievementsScene.achievementList.loadAchievements();
		AchievementsScene.panel.setVisibility(View.VISIBLE);

		UiActions.clearState();
	}

}
