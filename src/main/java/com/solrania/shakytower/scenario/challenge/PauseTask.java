package com.solrania.shakytower.scenario.challenge;

import android.graphics.Color;
import android.view.View;

import com.solrania.shakytower.AnimationHelper;

/**
 * Pause display runnable.
 * 
 */
final class PauseTask implements Runnable {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Initializes the task object.
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	PauseTask(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Activates the game paused overlay.
	 */
	@Override
	public final void run() {
		//
		// set paused label
		//
		GameScene.summaryTitleView.setText("\u6e38\u620f\u6682\u505c");
		// The color is set explicitly on every pause rather than relying on the view's current
		// state.
		GameScene.summaryTitleView.setTextColor(Color.WHITE);
		GameScene.summaryDescriptionView
				.setText("\u70b9\u51fb\u753b\u9762\u4efb\u4f55\u90e8\u4f4d\u7ee7\u7eed\u6e38\u620f\n");

		//
		// hide all action buttons
		//
		GameScene.nextLevelButton.setVisibility(View.GONE);
		// All five action buttons are hidden; SummaryTask sets their visibility again when it
		// shows the summary.
		GameScene.highscoresButton.setVisibility(View.GONE);
		GameScene.playAgainCompletedButton.setVisibility(View.GONE);
		GameScene.playAgainFailedButton.setVisibility(View.GONE);
		GameScene.changeLevelButton.setVisibility(View.GONE);

		//
		// remove awards
		//
		GameScene.summaryIconsPanel.removeAllViews();

		//
		// display pause overlay
		//
		GameScene.summaryScroll.scrollTo(0, 0);
		// The pause overlay uses the same panel as the summary. It is scrolled to the top and
		// animated in before being made visible.
		AnimationHelper.applyFadeInLayout(GameScene.mainSummaryPanel);
		GameScene.mainSummaryPanel.setVisibility(View.VISIBLE);

		//
		// acquire focus
		//
		GameScene.summaryTitleView.requestFocus();
	}
}
