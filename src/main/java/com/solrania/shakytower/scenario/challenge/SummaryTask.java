package com.solrania.shakytower.scenario.challenge;

import android.view.View;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.AnimationHelper;

/**
 * Summary display runnable.
 * 
 */
final class SummaryTask implements Runnable {
	/**
	 * The parent GameScene instance.
	 */
	final GameScene scene;

	/**
	 * Reason for summary activation (level completed, abolished, paused).
	 */
	private final String title;

	/**
	 * Initializes the runnable for triggering the level event summary.
	 * 
	 * @param scene
	 *            Parent game canvas.
	 * @param title
	 *            Reason for summary activation (level completed, abolished,
	 *            paused).
	 */
	SummaryTask(final GameScene scene, final String title) {
		this.scene = scene;
		this.title = title;
	}

	/**
	 * Activates the level completed overlay.
	 */
	@Override
	public final void run() {
		//
		// set result text
		//
		GameScene.summaryTitleView.setText("\u7b49\u7ea7\u5b8c\u6210");
		// The title view always gets a fixed text; the caller's title goes into the description
		// view.
		GameScene.summaryDescriptionView.setText(title);

		//
		// always show continue button
		//
		GameScene.nextLevelButton.setVisibility(View.VISIBLE);

		//
		// show highscore button if there are hiscores
		//
		final boolean hiscores = scene.currentLevel != null
				&& !scene.currentLevel.isPlayable();
		// The button is hidden when there is no current level or for a user level, which has no
		// scoreboard.
		GameScene.highscoresButton.setVisibility(hiscores ? View.VISIBLE
				: View.GONE);

		//
		// display "play again"
		//
		GameScene.playAgainCompletedButton.setVisibility(View.VISIBLE);
		// Only the completed variant of play again is shown on this overlay.
		GameScene.playAgainFailedButton.setVisibility(View.GONE);
		GameScene.changeLevelButton.setVisibility(View.GONE);

		//
		// display bonuses
		//
		GameScene.summaryScroll.scrollTo(0, 0);
		scene.showBonusIcons(GameScene.summaryIconsPanel);

		// Without a current level all unlock and hub logic is skipped, but the overlay is still
		// shown.
		if (scene.currentLevel != null) {
			//
			// remember the hub state before storing the solution
			//
			boolean hubReachedBefore = STActivity.demo ? false
					: Worlds.isAllFinished();
			// Both states are read before storeSolution, which can change them; the checks below
			// compare against these earlier values. In demo hubReachedBefore is always false.
			boolean stageUnlocked = !scene.currentLevel.isCompleted() ? false
					: scene.currentLevel.getCallback().isEnabled();

			//
			// store the solution
			//
			scene.storeSolution();

			//
			// retrieve bonus level availability state
			//
			boolean reachedHub;

			// The hub state is read again, after the solution has been stored.
			if (STActivity.demo) {
				reachedHub = Worlds.hasEnoughFinished();
			} else {
				reachedHub = Worlds.isAllFinished();
			}

			//
			// open bonus level when reached first time
			//
			if (scene.isFinal()
					&& scene.hasBonusLevel != scene.currentLevel.getCallback()
							.allFinished()) {
				//
				// update bonus level state
				//
				scene.checkBonusLevel();
			}

			//
			// enable demo hub
			//
			if (STActivity.demo && reachedHub) {
				// The demo hub unlocks for a final level, or for an unlockable level that was
				// already unlocked before storing.
				if (scene.isFinal()
						|| (scene.currentLevel.isCompleted() && stageUnlocked)) {
					scene.unlockDemoHub();
				}
			} else

			//
			// open hub
			//
			if (reachedHub
					&& (Worlds.isLastCell(scene.currentLevel) || !hubReachedBefore)) {
				// Only non-demo runs reach this with reachedHub true. The hub opens when this
				// level opens it or the hub was not reached before storing.
				GameScene.openHub();
			}
		}

		//
		// show overlay
		//
		AnimationHelper.applyFadeInLayout(GameScene.mainSummaryPanel);
		// The animation is started before the panel is made visible.
		GameScene.mainSummaryPanel.setVisibility(View.VISIBLE);

		//
		// acquire focus
		//
		GameScene.summaryTitleView.requestFocus();

		//
		// remove touch guide
		//
		scene.effectQueue.clear();

		//
		// reset guide rendering limit
		//
		scene.resetGuideLimit();

		//
		// scroll to bottom to show the latest icons
		//
		GameScene.summaryIconsScroll.post(new ScrollTask(this));
	}
}
