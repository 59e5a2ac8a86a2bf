package com.solrania.shakytower.scenario.utils;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * Click handler for the start button of one LevelCard.
 */
final class StartClickListener implements View.OnClickListener {

	final LevelCard card;

	StartClickListener(final LevelCard card) {
		this.card = card;
	}

	@Override
	public void onClick(final View v) {
		// Reacts only when the clicked view is the card's own start button.
		if (card.startButton == v) {
			SoundManager.playSound(17);
			// Until the tutorial is done, the level opens through GameScene and the worlds
			// are reset afterwards. Otherwise it starts directly with argument 0.
			if (!UserSettings.getInstance().isTutorialDone()) {
				GameScene.openLevel(card.level);
				Worlds.resetWorlds();
			} else {
				card.level.startDirect(0);
			}
		}
	}
}
