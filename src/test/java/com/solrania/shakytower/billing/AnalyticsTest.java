package com.solrania.shakytower.billing;

import com.google.android.apps.analytics.h;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.MenuScene;

import host.StartProgram;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(host.NativeSafeRunner.class)
public class AnalyticsTest {
	final StartProgram p = new StartProgram();

	/** Start, main menu, how to play: each page view reaches the tracker, in order, normalised. */
	@Test
	public void pageViewsReachTheTracker() {
		final h tracker = h.a();
		tracker.pageViews.clear();
		p.start();
		assertTrue(tracker.started);
		p.until(MenuScene.class, 1500);
		p.tap(4); // how to play
		p.until(InstructionsScreen.class, 100);
		assertEquals(Arrays.asList("/version/1.0", "/menu", "/menu/how_to_play"), tracker.pageViews);
		assertTrue(tracker.dispatches > 0);
		// a path with spaces and dashes is sent normalised
		Analytics.trackMenu("Main Menu-2");
		assertEquals("/menu/main_menu_2", tracker.pageViews.get(3));
	}
}
