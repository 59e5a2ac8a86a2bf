/*
 * Difficulty selection screen with one MenuButton per DifficultyLevel, built once into a static
 * array and reused on later visits until resetLevels clears the built flag. setPrevious shows or
 * hides each button from LevelProgress, registers the buttons and background with the item list
 * and GameScene, and turns on color batching; onUiEvent removes them again. A chosen id maps back
 * to a level and opens either GameSelectionScreen or a purchase dialog, while id 0 and updateScene
 * both push a MenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.ui.MenuButton;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.billing.WebNetManager;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.scenario.ScenarioType;

public final class DifficultyMenuScene extends BaseScreen {
	/**
	 * Indexed by DifficultyLevel ordinal; levelIds, levelScales and levelOffsets are read with the
	 * same index, so each needs an entry for every DifficultyLevel value.
	 */
	private static final MenuButton[] levelSprites = new MenuButton[DifficultyLevel.values().length];
	private static final int[] levelIds = { 331, 332, 333, 334, 335, 336 };
	private static final float[] levelScales = { 0.58F, 0.83F, 0.83F, 0.83F,
			1.0F, 1.0F };
	private static final float[] levelOffsets = { -10.0F, 30.0F, 60.0F, 90.0F,
			130.0F, 160.0F };
	private static MenuItem mainMenuItem;
	private static boolean levelsCreated = false;

	/**
	 * Makes the next setPrevious rebuild every button, so the state value taken from LevelProgress
	 * is computed again.
	 */
	public static void resetLevels() {
		levelsCreated = false;
	}

	@Override
	public final void onCreateMenu(final Menu menu) {
		// Kept so onMenuItemSelected can recognise the item by identity.
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item) {
		if (item == mainMenuItem) {
			engine.pushSceneOnGlThread(new MenuScene((byte) 0));
		}
		super.onMenuItemSelected(item);
	}

	@Override
	public final void setPrevious(final BaseScene previous, final int code) {
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		if (!levelsCreated) {
			for (int i = 0; i < levelSprites.length; i++) {
				final DifficultyLevel level = DifficultyLevel.values()[i];
				// The first matching state wins: isUnlocked gives 117, otherwise not available
				// gives 370, otherwise all challenges done gives 372, else -1 stays.
				int val = -1;
				if (LevelProgress.isUnlocked(level)) {
					val = 117;
				} else if (!LevelProgress.isAvailable(level)) {
					val = 370;
				} else if (LevelProgress.isAllChallengesDone(level)) {
					val = 372;
				}
				// Item ids start at 1 because onItemChosen keeps 0 for the main menu and maps id
				// - 1 back to the level ordinal.
				final int x = i + 1;
				float xm = 2.0F;
				// Rows step downward by levelOffsets, e.g. the first button sits at 84 and the
				// sixth at -86; the 20.0F argument is scaled per row, giving 11.6 for the first.
				float ym = 74.0F - levelOffsets[i];
				levelSprites[i] = new MenuButton(x, Layer.FRONT, level.getTipIds(), xm, ym,
						130.0F, HorizontalAlign.LEFT, levelIds[i], 20.0F,
						20.0F * levelScales[i], val, (byte) 0);
			}
			levelsCreated = true;
		}
		// Visibility is refreshed on every visit, prebuilt buttons included: a level that is
		// neither unlocked nor available stays hidden.
		for (int i = 0; i < levelSprites.length; i++) {
			levelSprites[i]
					.setVisible(LevelProgress.isUnlocked(DifficultyLevel
							.values()[i])
							|| LevelProgress.isAvailable(DifficultyLevel
									.values()[i]));
		}
		super.setPrevious(previous, code);
		TowerCamera.setView(0.0F, 0.0F, 1.0F);
		clearItems();
		for (int index = 0; index < levelSprites.length; index++) {
			addItem(levelSprites[index]);
			GameScene.appendObject(levelSprites[index]);
		}
		addItem(backgroundSprite);
		deactivateItems();
		GameScene.appendObject(backgroundSprite);
		GameScene.addObject(Starfield.getInstance());
		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
		UiActions.scheduleClearUi();
		Analytics.trackMenu("difficulty_selection");
	}

	@Override
	public final void onUiEvent(final int eventId) {
		super.onUiEvent(eventId);
		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);
		for (int index = 0; index < levelSprites.length; index++) {
			GameScene.removeObject(levelSprites[index]);
		}
		GameScene.removeObject(backgroundSprite);
	}

	@Override
	public final void onItemChosen(final int id) {
		super.onItemChosen(id);
		DifficultyLevel difficultyLevel;
		switch (id) {
		case 0:
			engine.pushSceneOnGlThread(new MenuScene((byte) 0));
			difficultyLevel = null;
			break;
		default:
			// Id n maps to ordinal n - 1, e.g. id 3 selects the third DifficultyLevel.
			difficultyLevel = DifficultyLevel.values()[id - 1];
			break;
		}
		if (difficultyLevel == null) {
			return;
		} else if (LevelProgress.isUnlocked(difficultyLevel)) {
			// Levels reporting isUnlocked show the LINE_PASS purchase dialog instead of opening,
			// and the items are deactivated again.
			WebNetManager.showPurchaseDialog(ScenarioType.LINE_PASS, null, null);
			deactivateItems();
			return;
		} else {
			engine.pushSceneOnGlThread(new GameSelectionScreen(difficultyLevel));
			return;
		}
	}

	@Override
	public final boolean updateScene() {
		// Always replaces this screen with a MenuScene and reports true.
		engine.pushSceneOnGlThread(new MenuScene((byte) 0));
		return true;
	}
}
