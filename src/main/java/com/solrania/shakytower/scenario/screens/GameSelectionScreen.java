/*
 * Shows one button per playable scenario for the chosen difficulty and launches the scenario the
 * player picks. setPrevious rebuilds every button each time the screen is entered, update draws
 * the highlight box every frame, and onUiEvent removes what setPrevious appended. Picking a
 * scenario whose challenge is done opens the purchase dialog, and the screen then rebuilds itself
 * through replaceSceneOnGlThread.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.ui.MenuButton;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.atlas.Backdrop;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.LevelProgress;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.billing.WebNetManager;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.ScenarioType;

public final class GameSelectionScreen extends BaseScreen
{
	private MenuButton[] levelSlots;
	/**
	 * One icon id per slot, read by slot index, so there can be no more playable scenarios than
	 * these nine entries.
	 */
	private final int[] levelIconIds =
		new int[] { 338, 341, 340, 344, 337, 339, 342, 343, 394 };
	private DifficultyLevel gameScreen;
	private Platform highlightBox;
	private int levelIndex;
	private MenuItem changeDifficultyItem;
	private MenuItem mainMenuItem;

	public GameSelectionScreen(DifficultyLevel difficultyLevel)
	{
		levelSlots = new MenuButton[ScenarioType.playableValues().length];
		gameScreen = difficultyLevel;
		levelIndex = DifficultyLevel.levelIdOf(difficultyLevel);
		float scale = DifficultyLevel.speedFactorOf(difficultyLevel);
		// Height scales with the difficulty's speed factor: a factor of 1.5 gives a 20 by 30 box,
		// offset from viewportMaxX and viewportMinY.
		highlightBox =
			new Platform(GameScene.viewportMaxX - 15, GameScene.viewportMinY + 14, 20, 20 * scale);
	}

	@Override
	public void onCreateMenu(Menu menu)
	{
		changeDifficultyItem = menu.add(R.string.menuItemChangeDifficulty);
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(MenuItem item)
	{
		if (item == mainMenuItem)
		{
			engine.pushSceneOnGlThread(new MenuScene());
		}
		else if (item == changeDifficultyItem)
		{
			engine.pushSceneOnGlThread(new DifficultyMenuScene());
		}
		super.onMenuItemSelected(item);
	}

	@Override
	public void setPrevious(BaseScene previous, int param)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		super.setPrevious(previous, param);
		TowerCamera.setView(0, 0, 1);
		clearItems();
		for (int i = 0; i < levelSlots.length; i++)
		{
			ScenarioType type = ScenarioType.playableValues()[i];
			// -1 means no flag; a finished challenge is checked first, so a scenario that is both
			// finished and ranked gets 117.
			int flagUpgrade = -1;
			if (LevelProgress.isChallengeDone(type))
			{
				flagUpgrade = 117;
			}
			else if (LevelProgress.isRanked(gameScreen, type))
			{
				flagUpgrade = 372;
			}
			// Button ids are i + 1, leaving 0 for the back action in onItemChosen; y drops 25.5
			// per slot, so slot 0 sits at 100 and slot 2 at 49.
			levelSlots[i] =
				new MenuButton(i + 1, Layer.FRONT, type.getLevels(), 10, 100 - 1.7f * 15f * i,
					135, HorizontalAlign.LEFT, levelIconIds[i], 21.5f, 24.1875f, flagUpgrade);
			addItem(levelSlots[i]);
		}
		addItem(backgroundSprite);
		// Buttons of finished challenges get dimmed icons, and all buttons are appended to
		// GameScene in slot order before the background.
		for (int i = 0; i < levelSlots.length; i++)
		{
			levelSlots[i].setIconsDimmed(LevelProgress.isChallengeDone(ScenarioType.playableValues()[i]));
			GameScene.appendObject(levelSlots[i]);
		}
		GameScene.appendObject(backgroundSprite);
		GameScene.addObject(Starfield.getInstance());
		GameScene.setClearColor(10, 10, 80);
		GameScene.addBatcher(Backdrop.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
		SoundManager.crossfadeTo(R.raw.music_ringtone_05);
		UiActions.scheduleClearUi();
		Analytics.trackMenu("game_selection");
	}

	@Override
	public void update()
	{
		super.update();
		// levelIndex, taken from the difficulty in the constructor, selects what batchSprite draws
		// in the highlight box each frame.
		GameScene.batchSprite(levelIndex, highlightBox);
	}

	/**
	 * Removes every button and the background appended in setPrevious and resets the batching
	 * flags.
	 */
	@Override
	public void onUiEvent(int event)
	{
		super.onUiEvent(event);
		GameScene.clearBatchers();
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(false);
		for (int i = 0; i < levelSlots.length; i++)
		{
			GameScene.removeObject(levelSlots[i]);
		}
		GameScene.removeObject(backgroundSprite);
	}

	@Override
	public void onItemChosen(int item)
	{
		super.onItemChosen(item);
		ScenarioType type = null;
		switch (item)
		{
			case 0:
				engine.pushSceneOnGlThread(new DifficultyMenuScene());
				break;
			default:
				// Item n maps to playable scenario n - 1, matching the i + 1 ids; item 0 leaves
				// type null and returns after pushing the difficulty menu.
				type = ScenarioType.playableValues()[item - 1];
				break;
		}

		if (type == null)
		{
			return;
		}

		// A finished challenge opens the purchase dialog and rebuilds the buttons. Otherwise a
		// finished tutorial creates the level directly, and if the tutorial is not finished the
		// challenge scene starts and the worlds reset.
		if (LevelProgress.isChallengeDone(type))
		{
			WebNetManager.showPurchaseDialog(type, null, null);
			refreshLevels();
		}
		else if (UserSettings.getInstance().isTutorialDone())
		{
			LevelProgress.createLevel(type, gameScreen, 0);
		}
		else
		{
			com.solrania.shakytower.scenario.challenge.GameScene.startChallenge(type, gameScreen);
			Worlds.resetWorlds();
		}
	}

	/**
	 * Rebuilds the buttons in place on the GL thread, keeping the previous scene.
	 */
	private void refreshLevels()
	{
		engine.replaceSceneOnGlThread(this);
	}

	/**
	 * Returns true after pushing the difficulty menu, the same target as item 0.
	 */
	@Override
	public boolean updateScene()
	{
		engine.pushSceneOnGlThread(new DifficultyMenuScene());
		return true;
	}
}
