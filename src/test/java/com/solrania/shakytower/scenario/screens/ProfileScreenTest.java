/*
 * Checks the profile screen's stats text, its game-centre item and a confirmed profile reset.
 * Money is added before the screen opens so the formatted amount shows up. The game-centre tap is
 * checked through the call lists kept by the web and analytics classes, and the reset through both
 * the settings object and the stored USERDATA value.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.h;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.tencent.webnet.WebNetInterface;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(host.NativeSafeRunner.class)
public class ProfileScreenTest {
	final StartProgram p = new StartProgram();

	/** Profile: the stats summary, game centre, and reset profile (confirmed) back to a fresh start. */
	@Test
	public void profileShowsStatsOpensGameCentreAndResets() {
		p.start();
		p.until(MenuScene.class, 1500);
		final UserSettings s = UserSettings.getInstance();
		// 1234 is added so the summary can be checked for the grouped form "1,234".
		s.addMoney(1234);
		p.tap(2); // profile
		p.until(ProfileScreen.class, 100);
		final String stats = ((TextView) p.controller.get().findViewById(R.id.profileSummaryRight)).getText().toString();
		// The first line of the summary is the rating followed by "%".
		assertEquals(s.getRating() + "%", stats.split("\n")[0]);
		assertTrue(stats, stats.contains("1,234"));
		assertEquals(View.VISIBLE, p.controller.get().findViewById(R.id.panelProfile).getVisibility());
		// Id 2 now refers to an item of the profile screen, not of the menu.
		p.tap(2); // game centre
		// The web class records each call as a string, so the exact text "StartWeb 2" is matched.
		assertTrue(WebNetInterface.calls.contains("StartWeb 2"));
		assertTrue(h.a().pageViews.contains("/menu/game_center_2"));
		p.tap(3); // reset profile
		final AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two frames after Yes let the reset take effect before it is checked.
		p.frames(2);
		assertEquals(0, s.getMoney());
		// A default of -1 makes sure the key exists and holds 0.
		assertEquals(0, p.controller.get().getSharedPreferences("USERDATA", 0).getInt("STUSER_money", -1));
	}
}
