/*
 * Fills and shows the level info panel from the title, icon resource and objective text given at
 * construction. Both icon panels are emptied before the owner rebuilds them, so repeated runs do
 * not stack views.
 */
package com.solrania.shakytower.scenario.challenge;

import android.view.View;

import com.solrania.core.game.GameActivity;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.screenDensity;
import com.solrania.shakytower.scenario.ScenarioType;

final class ShowLevelDetailsTask implements Runnable {
	private final String title;
	private final int iconRes;
	private final String subtitle;
	private final GameScene owner;

	ShowLevelDetailsTask(final GameScene owner, final String title,
			final int logoId, final String objective) {
		this.owner = owner;
		this.title = title;
		iconRes = logoId;
		subtitle = objective;
	}

	@Override
	public final void run() {
		GameScene.infoTitle.setText(title);
		// Icon id 0 means no icon, so the image view is taken out of the layout.
		if (iconRes != 0) {
			GameScene.infoImage.setVisibility(View.VISIBLE);
			GameScene.infoImage.setImageResource(iconRes);
		} else {
			GameScene.infoImage.setVisibility(View.GONE);
		}

		// objective description
		GameScene.infoDescription.setText(subtitle);

		final GameActivity activity = GameScene.engine.getActivity();
		GameScene.infoIconsPanel1.removeAllViews();
		GameScene.infoIconsPanel2.removeAllViews();
		owner.buildInfoView(activity, GameScene.infoIconsPanel1);

		// personal best
		if ((owner.currentLevel.getProgress() > 0)
				&& (owner.currentLevel.getChallenge() != ScenarioType.TUTORIAL)) {
			owner.buildBestScoreView(activity, GameScene.infoIconsPanel2);
			GameScene.infoPanel.setPadding(0, 0, 0, (int) (38 * screenDensity));
		} else {
			GameScene.infoPanel.setPadding(0, 0, 0, (int) (19 * screenDensity));
		}

		GameScene.infoScroll.scrollTo(0, 0);
		GameScene.mainInfoPanel.setVisibility(View.VISIBLE);
		GameScene.infoTitle.requestFocus();
	}
}
