/*
 * Builds and runs the main menu. setPrevious waits briefly, reloads the menu texture and adds a
 * starfield. It builds the shared static buttons once, and again only when the level-pack flag
 * flips, then recreates four header widgets. Everything is registered both as a list item and as a
 * scene object, and a short clear-colour fade-in starts. onItemChosen routes each choice to a
 * scene, most of them through a CalibrationScene when not calibrated, and onUiEvent removes the
 * objects setPrevious appended. The options menu offers exit, plus buy in the demo, and
 * updateScene shows an exit confirmation dialog.
 */
package com.solrania.shakytower.scenario.screens;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.ui.MenuButton;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.Fader;
import com.solrania.core.util.FadeListener;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.input.TouchHandler;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.effects.PopupDialog;
import com.solrania.shakytower.effects.SoundToggle;
import com.solrania.shakytower.effects.Starfield;
import com.solrania.shakytower.effects.HeaderIcon;
import com.solrania.shakytower.effects.HeaderButton;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.io.File;

public final class MenuScene
	extends ItemListScene
	implements
		FadeListener
{
	/**
	 * Rises from 0 to 1 over 100 ms. The clear colour is (10, 10, 80) times its value, so 0.5
	 * gives (5, 5, 40).
	 */
	private final Fader fadeAlpha;
	/**
	 * Starts true only with the no-argument constructor, and stays true until the fade's
	 * onFinished callback clears it.
	 */
	private boolean animating;
	
	/**
	 * These are static, so buttons persist across MenuScene instances and are rebuilt only when
	 * buttonsBuilt is false.
	 */
	private static MenuButton startButton;
	private static MenuButton scoresButton;
	private static MenuButton exitButton;
	private static MenuButton helpButton;
	private static MenuButton optionsButton;
	private static MenuButton shopButton;
	private static MenuButton extraButton;
	private static MenuButton fullVersionLabel;
	private static MenuItem exitMenuItem;
	private static MenuItem buyMenuItem;
	
	private static SoundToggle heroSprite;
    private static HeaderButton fenceSprite;
    private static PopupDialog bottomSprite;
    private static HeaderIcon sideSprite;
	
	/**
	 * Buttons step down from buttonX by buttonSpacing. Non-demo with spacing 32: start 80, scores
	 * 48, help 16, exit -16, options -48, shop -80, user levels -112.
	 */
	private static final int buttonX = STActivity.demo ? 115 : 80;
	private static final int buttonSpacing = STActivity.demo ? 29 : (STActivity.isValidRotation(3) ? 31 : 32);
	private static final int rowOffset = STActivity.demo ? 8 : 7;
	
	
	private static boolean buttonsBuilt = false;
	
	
	
	public MenuScene ()
	{
		fadeAlpha = new Fader(0);
		animating = true;
	}
	
	/**
	 * Starts with animating false, so setPrevious sets the final clear colour directly.
	 */
	public MenuScene (byte mode)
	{
		fadeAlpha = new Fader(0);
		animating = false;
	}

	
	/**
	 * Tints the scene grey, then finishes the current activity.
	 */
	public static void exitGame()
	{
		GameScene.enableTint();
		GameScene.setTintColor(100, 100, 100);
		STActivity.getCurrentActivity().finish();
	}
	
	@Override
	public final void setFrame (int deltaMillis)
	{
		super.setFrame(deltaMillis);
		
		if (animating)
		{
			fadeAlpha.update(deltaMillis);
			GameScene.setClearColor((int) (fadeAlpha.value * 10), (int) (fadeAlpha.value * 10), (int) (fadeAlpha.value * 80));
		}
	}
	
	/**
	 * MenuStartTask sets this after the first UiActions.onResume. Because it is static, that call
	 * runs once while the class stays loaded.
	 */
	static boolean loaded;
	private static boolean lastFlag;
	
	@Override
	public final void onCreateMenu (Menu menu)
	{
        // buyMenuItem is assigned only in the demo.
        if (STActivity.demo)
        	buyMenuItem = menu.add(R.string.menuItemBuy);
        
        exitMenuItem = menu.add(R.string.menuItemExit);
		
		super.onCreateMenu(menu);
	}
	
	@Override
	public final void onMenuItemSelected (MenuItem item)
	{
		if (item == exitMenuItem)
		{
        	MenuScene.engine.pushSceneOnGlThread((BaseScene) null);
			exitGame();
		}
		else if (item == buyMenuItem)
		{
			MenuScene.engine.pushSceneOnGlThread(new FullVersionScene());
		}
		
		super.onMenuItemSelected(item);
	}
	
	@Override
	public final void setPrevious (BaseScene previous, int reason)
	{
		try
		{
			// Blocks 1250 ms if feedback was agreed or never asked, otherwise 250 ms. An interrupt
			// only prints the trace.
			Thread.sleep(UserSettings.getInstance().isFeedbackAgreed() || !UserSettings.getInstance().isFeedbackAsked() ? 1250 : 250);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// Compared with the value from the previous entry. A change forces a rebuild, because
		// extraButton's badge (404 when shown, -1 otherwise) is fixed when it is constructed.
		final boolean showExtra = !UserSettings.getInstance().isLevelPackChecked();
		if (lastFlag != showExtra)
			buttonsBuilt = false;
		lastFlag = showExtra;

		// The texture reload and scene notice happen before the superclass setPrevious runs.
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		engine.notifySceneChange();
		
		super.setPrevious(previous, reason);
		
		TowerCamera.setView(0, 0, 1);

		GameScene.clearObjects();
		
		// The starfield is set up and added right after clearObjects, ahead of the buttons
		// appended below.
		Starfield.getInstance().setup();
		GameScene.addObject(Starfield.getInstance());
		
		if (!buttonsBuilt)
		{
			buttonsBuilt = true;
			
			final int[] startIds = { 501, 502, 503, 504 };
			// The first constructor argument differs per button: start 0, scores 1, exit 2, help
			// 3, options 4, shop 5, extra 6.
			startButton = new MenuButton(0,
					Layer.FRONT,
					startIds,
					0.7f,
					0,
					buttonX,
					170,
					30,
					HorizontalAlign.CENTER,
					356,
					24,
					24);
			
			final int[] scoresIds = { 505, 506, 507, 508, 503, 504 };
			scoresButton = new MenuButton(1,
					Layer.FRONT,
					scoresIds,
					0.55f,
					0,
					buttonX - buttonSpacing,
					170,
					30,
					HorizontalAlign.CENTER,
					354, 21, 23);
			
			final int[] helpIds = { 511, 512 };
			helpButton = new MenuButton(3,
					Layer.FRONT,
					helpIds,
					0.78f,
					0,
					buttonX - buttonSpacing * 2,
					170,
					30,
					HorizontalAlign.CENTER,
					391, 21, 21);
			
			final int[] exitIds = { 509, 510 };
			MenuScene.exitButton = new MenuButton(2,
					Layer.FRONT,
					exitIds,
					0.78f,
					0,
					buttonX - buttonSpacing * 3,
					170,
					30,
					HorizontalAlign.CENTER,
					357, 18, 20);
			
			int[] optionsIds = new int[] { 513, 514, 515, 516, 517, 518 };
			optionsButton = new MenuButton(4,
					Layer.FRONT,
					optionsIds,
					0.55f,
					0,
					buttonX - buttonSpacing * 4,
					170,
					30,
					HorizontalAlign.CENTER,
					352, 20, 20);
			
			int[] shopIds = new int[] { 519, 520 };
			shopButton = new MenuButton(5,
					Layer.FRONT,
					shopIds,
					0.78f,
					0,
					buttonX - buttonSpacing * 5,
					170,
					30,
					HorizontalAlign.CENTER,
					351, 22, 22);

			// User levels; the badge shows while the level pack is not checked.
			extraButton = new MenuButton(6,
					Layer.FRONT,
					"USER LEVELS",
					buttonX - buttonSpacing * 6,
					HorizontalAlign.CENTER,
					353,
					showExtra ? 404 : -1);
	
			// Built only in the demo, and later added and appended only under the same check.
			if (STActivity.demo)
			{
				fullVersionLabel = new MenuButton(Layer.FRONT,
										"FULL VERSION",
										buttonX - buttonSpacing * 7,
										HorizontalAlign.CENTER);
			}
		}
		
		// The item list is emptied before this entry's items are added.
		clearItems();
		
		Theme.applyAudio();
		
		final float sideOffset = 25;
		
		// Header widgets are recreated on every entry, and the sound toggle starts from the
		// current music type. All of them sit at viewportMinY + 21; the side ones sit 25 inside
		// the horizontal edges.
		heroSprite = new SoundToggle(GameScene.viewportMinX + sideOffset,
				GameScene.viewportMinY + 21,
				UserSettings.getInstance().getMusicType());
		
		fenceSprite = new HeaderButton(-26,
				GameScene.viewportMinY + 21,
				25,
				1);
		
		sideSprite = new HeaderIcon(GameScene.viewportMaxX - sideOffset,
				GameScene.viewportMinY + 21);
		
		bottomSprite = new PopupDialog(GameScene.viewportMinY + 21);

		addItem(startButton);
		addItem(scoresButton);
		addItem(helpButton);
		addItem(exitButton);
		addItem(optionsButton);
		addItem(shopButton);
		
		addItem(extraButton);
		
		if (STActivity.demo)
			addItem(fullVersionLabel);
		
		addItem(heroSprite);
		addItem(fenceSprite);
		addItem(bottomSprite);
		addItem(sideSprite);
		
		deactivateItems();
		
		// onUiEvent removes this same set of objects, including fullVersionLabel only in the demo.
		GameScene.appendObject(startButton);
		GameScene.appendObject(scoresButton);
		GameScene.appendObject(exitButton);
		GameScene.appendObject(helpButton);
		GameScene.appendObject(optionsButton);
		GameScene.appendObject(shopButton);
		
		GameScene.appendObject(extraButton);
		
		GameScene.appendObject(heroSprite);
		GameScene.appendObject(fenceSprite);
		GameScene.appendObject(bottomSprite);
		GameScene.appendObject(sideSprite);
		
		if (STActivity.demo)
			GameScene.appendObject(fullVersionLabel);
		
		if (animating)
		{
			// This scene is the listener, so onFinished stops further fader updates once the 100
			// ms fade ends.
			fadeAlpha.setValue(0);
			fadeAlpha.fadeTo(1, 100);
			fadeAlpha.setListener(this);
		}
		else
		{
            // This is the colour the fade ends on, (10, 10, 80) at value 1.
            GameScene.setClearColor(10, 10, 80);
		}
		
		GameScene.setTouchListener(TouchHandler.getInstance());
		GameScene.setVertexBatching(false);
		GameScene.setColorBatching(true);
		
		SoundManager.crossfadeTo(R.raw.music_ringtone_05);
		
		final File f = new File(Theme.dataDir);
		
		if (!f.exists())
		{
			// File.mkdir creates only the last path element and returns false if it fails. The
			// result is only logged.
			final boolean result = f.mkdir();
			Log.i("game dir creation", "" + result);
    	}
		
		// MenuStartTask runs through runOnUi on every entry.
		runOnUi(new MenuStartTask(this));
		
		Analytics.trackPageView("/menu");
		Analytics.dispatch();
	}
	
	@Override
	public final void onFinished ()
	{
		animating = false;
	}
	
	/**
	 * Tears down what setPrevious appended: it clears the batchers, turns both batching modes off,
	 * and removes every button and header widget.
	 */
	@Override
	public final void onUiEvent (int eventId)
	{
		super.onUiEvent(eventId);
		
		GameScene.clearBatchers();
        GameScene.setVertexBatching(false);
        GameScene.setColorBatching(false);
        
        GameScene.removeObject(startButton);
		GameScene.removeObject(scoresButton);
		GameScene.removeObject(exitButton);
		GameScene.removeObject(helpButton);
		GameScene.removeObject(optionsButton);
		GameScene.removeObject(shopButton);
		GameScene.removeObject(extraButton);
		
		GameScene.removeObject(heroSprite);
		GameScene.removeObject(fenceSprite);
		GameScene.removeObject(bottomSprite);
		GameScene.removeObject(sideSprite);
		
		if (STActivity.demo)
	        GameScene.removeObject(fullVersionLabel);
	}
	
	@Override
	public final void onItemChosen (int index)
	{
		// Case 0 alone goes through the GL event queue via MenuGameTask; the other cases push
		// their scene directly.
		super.onItemChosen(index);
		
		switch (index)
		{
			case 0:
			{
				// Without calibration the target scene is wrapped in a CalibrationScene; the same
				// rule holds in cases 1, 5 and 6.
				if (UserSettings.getInstance().isCalibrated())
				{
					engine.queueGlEvent(new MenuGameTask(this));
				}
				else
				{
					MenuScene.engine.pushSceneOnGlThread(new CalibrationScene(new WorldSelectionScreen()));
				}
				
				break;
			}
			
			case 1:
			{
				if (UserSettings.getInstance().isCalibrated())
					MenuScene.engine.pushSceneOnGlThread(new DifficultyMenuScene());
				else
					MenuScene.engine.pushSceneOnGlThread(new CalibrationScene(new DifficultyMenuScene()));
				
				break;
			}
			
			case 2:
			{
				MenuScene.engine.pushSceneOnGlThread(new ProfileScreen());
				break;
			}
			
			case 3:
			{
				// Builds WorldSelectionScreen with a null argument, unlike case 0's no-argument
				// form.
				MenuScene.engine.pushSceneOnGlThread(new WorldSelectionScreen(null));
				break;
			}
			
			case 4:
			{
				MenuScene.engine.pushSceneOnGlThread(new InstructionsScreen());
				Analytics.trackMenu("how_to_play");
				break;
			}
			
			case 5:
			{
				if (UserSettings.getInstance().isCalibrated())
				{
					MenuScene.engine.pushSceneOnGlThread(new OptionsScreen());
					// The settings analytics event is recorded only on the calibrated path.
					Analytics.trackMenu("settings");
				}
				else
				{
					MenuScene.engine.pushSceneOnGlThread(new CalibrationScene(new OptionsScreen()));
				}
				
				break;
			}
			
			case 6:
			{
				// A rating below 10 shows the locked dialog on the UI thread and deactivates the
				// items, instead of opening MainMenuScene.
				if (UserSettings.getInstance().getRating() >= 10)
				{
					if (UserSettings.getInstance().isCalibrated())
						MenuScene.engine.pushSceneOnGlThread(new MainMenuScene());
					else
						MenuScene.engine.pushSceneOnGlThread(new CalibrationScene(new MainMenuScene()));
				}
				else
				{
					STActivity.getCurrentActivity().runOnUiThread(new MenuLockedDialogTask(this));
					deactivateItems();
				}
				
				break;
			}
			
			case 7:
			{
				MenuScene.engine.pushSceneOnGlThread(new FullVersionScene());
				break;
			}
			
			case 8:
			{
				MenuScene.engine.pushSceneOnGlThread(new AboutScreen());
				break;
			}
		}
	}

	@Override
	public final boolean updateScene()
	{
		// Both listeners hold this scene. The positive button gets ExitDialogListener and the
		// negative button gets NoOpDialogListener.
		final ExitDialogListener positiveListener = new ExitDialogListener(this);
		final NoOpDialogListener negativeListener = new NoOpDialogListener(this);

		DialogUtils.showSafely(DialogUtils.createTwoButtonDialog(engine.getActivity(),
				"退出?",
				"您想要退出么 ?",
				R.drawable.fidget_dead_notif,
				"是",
				positiveListener,
				"否",
				negativeListener));
		

		// Returns true after only showing the dialog; no scene change happens here.
		return true;
	}
}
