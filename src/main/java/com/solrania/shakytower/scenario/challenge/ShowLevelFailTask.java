/*
 * Switches the shared summary panel to its failed state: sets a fixed title and the given message,
 * swaps the button set, replaces the icon panel contents with one fixed label, then fades the
 * panel in and focuses the title.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.scenario.utils.LabelFactory;

final class ShowLevelFailTask implements Runnable {
	private final GameScene owner;

	private final String message;

	ShowLevelFailTask(final GameScene owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		GameScene.summaryTitleView.setText("等级失败");
		// -1 is the opaque white color int.
		GameScene.summaryTitleView.setTextColor(-1);
		GameScene.summaryDescriptionView.setText(message);

		// Only the failed-level retry and level change buttons stay shown.
		GameScene.nextLevelButton.setVisibility(View.GONE);
		GameScene.highscoresButton.setVisibility(View.GONE);
		GameScene.playAgainCompletedButton.setVisibility(View.GONE);
		GameScene.playAgainFailedButton.setVisibility(View.VISIBLE);
		GameScene.changeLevelButton.setVisibility(View.VISIBLE);

		GameScene.summaryScroll.scrollTo(0, 0);
		GameScene.summaryIconsPanel.removeAllViews();
		LabelFactory.addLabel(/* text */"别担心 –再试一次!",
				GameScene.engine.getActivity(), GameScene.summaryIconsPanel);
		AnimationHelper.applyFadeInLayout(GameScene.mainSummaryPanel);
		GameScene.mainSummaryPanel.setVisibility(View.VISIBLE);
		GameScene.summaryTitleView.requestFocus();
	}
}
