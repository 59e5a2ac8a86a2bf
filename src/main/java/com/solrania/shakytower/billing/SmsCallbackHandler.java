/*
 * Receives the WebNet SMS billing result and applies it. The data string is parsed back into a
 * PurchaseMark whose type picks the reward: unlock-all opens every difficulty, challenge and stage
 * and refreshes an open menu, while a stars pack is handed to the shop. A failure shows the error
 * dialog instead.
 */
package com.solrania.shakytower.billing;

import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.DifficultyMenuScene;
import com.solrania.shakytower.scenario.screens.GameSelectionScreen;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.shop.ShopHelper;
import com.tencent.webnet.WebNetEvent;

/**
 * Receives the results of SMS billing from the Tencent WebNet library.
 */
public final class SmsCallbackHandler implements WebNetEvent {

	/*
	 * Result code 1040 means the purchase succeeded. The data string is a
	 * serialized PurchaseMark.
	 */
	@Override
	public final boolean SendSMSCB(final int result, final String data) {
		final boolean purchased = (result == 1040);

		// Parsed before branching because both the success and failure paths read the product
		// type.
		final PurchaseMark market = PurchaseMark.parse(data);

		if (purchased) {
			WebNetManager.dismissProgress();

			// NONE, WORLD and GAMETYPE all grant the same unlock-all reward, since billing point 1
			// sells everything at once.
			switch (market.getType()) {
				case NONE:
				case WORLD:
				case GAMETYPE:
					Analytics.trackPurchase("unlock_all");

					// Unlock everything
					for (final DifficultyLevel dl : DifficultyLevel.values()) {
						LevelProgress.setUnlocked(dl, false);
					}

					for (final ScenarioType scType : ScenarioType.values()) {
						LevelProgress.setChallengeDone(scType, false);
					}
					for (final Stage s : Worlds.getStages()) {
						s.setEnabled(true);
						final Level l = s.getCell(0);
						// Only a locked first cell is opened, so a stage the player already
						// started keeps its progress.
						if (LevelState.LOCKED == l.getState()) {
							l.setState(LevelState.OPENED);
						}
					}

					// Reset menu if currently in menus:

					final BaseScene scene = STActivity.game.getScene();
					// Only the selection and difficulty menus are refreshed; any other current
					// scene is left as it is.
					if ((scene instanceof GameSelectionScreen)
							|| (scene instanceof DifficultyMenuScene)) {

						if (scene instanceof DifficultyMenuScene) {
							DifficultyMenuScene.resetLevels();
						}

						com.solrania.core.graphics.opengl2d.skeleton.GameScene.clearObjects();

						scene.setPrevious(scene.getPrevious(), 0);
					}

					WebNetManager.showUnlockSuccess();

					break;

				case ACHIEVMENT:
					break;

				case STARSPACK:
					Analytics.trackPurchase("small_pack");
					ShopHelper.runPurchase(STActivity.getCurrentActivity(),
							market.getStarsPack());
					break;
			}

			// Settings are committed after every successful type, including ACHIEVMENT, which
			// grants nothing here.
			UserSettings.getInstance().commit();
			return true;

		} else /* not purchased */
		{
			Analytics.trackPurchase("error");
			GameScene scene = null;
			final BaseScene current;
			// A stars pack failure passes a null scene, so the error dialog's back button then
			// changes no screen.
			if (ProductType.STARSPACK != market.getType()
					&& (current = STActivity.game.getScene()) instanceof GameScene) {
				scene = (GameScene) current;
			}
			WebNetManager.dismissProgress();
			WebNetManager.showSmsFailure(market, scene);
			return false;
		}
	}
}
