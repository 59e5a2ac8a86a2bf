// The adventure's world map, from the main menu: the worlds, a world's level gallery, zoom out, main menu.
package com.solrania.shakytower.scenario.screens;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.utils.LevelCard;

import host.NativeSafeRunner;
import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(NativeSafeRunner.class)
public class WorldMapTest {
	/**
	 * Built with each test instance and started inside the test.
	 */
	final StartProgram p = new StartProgram();

	/**
	 * Builds the gallery card for level index i straight from the adapter, so its child views can
	 * be read without scrolling.
	 */
	static LevelCard card(int i) {
		return (LevelCard) WorldSelectionScreen.levelGallery.getAdapter().getView(i, null, WorldSelectionScreen.levelGallery);
	}

	@Test
	public void worldMapShowsWorldsAndTheirLevels() {
		p.start();
		UserSettings settings = UserSettings.getInstance();
		settings.resetProgress(); // a fresh profile (the statics outlive a test)
		settings.setCalibrated();
		settings.commit();
		// Waits up to 2000 frames for the menu, then lets it settle for 100 frames before the
		// first tap.
		p.until(MenuScene.class, 2000);
		p.frames(100);
		// Menu item 0 opens the world map.
		p.tap(0);
		WorldSelectionScreen map = p.until(WorldSelectionScreen.class, 200);
		p.frames(60);
		assertEquals(8, Worlds.getActiveCount());
		// The info text is the rating followed by a percent sign, so it follows whatever the reset
		// profile rates.
		assertEquals(settings.getRating() + "%", WorldSelectionScreen.worldSelectionInfo.getText().toString());
		assertEquals(View.VISIBLE, WorldSelectionScreen.mainMenuButton.getVisibility());

		p.tap(1); // the first world's stack: the camera zooms in, then its gallery opens
		p.frames(60);
		assertEquals(View.VISIBLE, WorldSelectionScreen.levelGallery.getVisibility());
		assertEquals(Worlds.stageAt(0).getName(), WorldSelectionScreen.worldNameText.getText().toString());
		// A fresh profile has finished none of the first world's levels.
		assertEquals("0/" + Worlds.stageAt(0).getCellCount(), WorldSelectionScreen.worldProgressText.getText().toString());
		LevelCard card = card(0); // title, name, challenge icon, state, start button
		assertEquals("等级 1.1", ((TextView) card.getChildAt(0)).getText().toString());
		assertEquals(Worlds.stageAt(0).getCell(0).getName(), ((TextView) card.getChildAt(1)).getText().toString());
		assertEquals("没有完成", ((TextView) card.getChildAt(3)).getText().toString());
		// Child 4, the start button, is visible on a playable card and invisible on a locked one
		// such as card 3.
		assertEquals(View.VISIBLE, card.getChildAt(4).getVisibility());
		card = card(3);
		assertEquals("锁定", ((TextView) card.getChildAt(3)).getText().toString());
		assertEquals(View.INVISIBLE, card.getChildAt(4).getVisibility());

		p.tap(2); // the second world is locked
		p.frames(60);
		assertEquals(View.VISIBLE, WorldSelectionScreen.worldLockedText.getVisibility());

		WorldSelectionScreen.zoomOutButton.performClick();
		p.frames(60);
		// After zooming out, the selected world reads 0 and the gallery is removed from the
		// layout.
		assertEquals(0, map.selectedWorld);
		assertEquals(View.GONE, WorldSelectionScreen.levelGallery.getVisibility());
		p.tap(1);
		p.frames(60);
		// Back is sent straight to the activity's onKeyDown rather than through the view tree.
		p.controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.frames(60); // Back zooms out first
		assertEquals(0, map.selectedWorld);
		// The map is still the current scene, because Back has only zoomed out.
		assertSame(map, STActivity.game.getScene());
		WorldSelectionScreen.mainMenuButton.performClick();
		// The main menu button must bring back MenuScene within 100 frames.
		assertNotNull(p.until(MenuScene.class, 100));
	}
}
