/*
 * Drives the program from start to the achievements list and checks that the list agrees with the
 * settings: its row count, the "done / total" counter, and that clicking row 21 reaches that
 * achievement, shows a popup and raises the counter by one.
 */
package com.solrania.shakytower.scenario.screens;

import android.widget.ListView;
import android.widget.TextView;

import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;

import host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(host.NativeSafeRunner.class)
public class AchievementsSceneTest {
	final StartProgram p = new StartProgram();

	/** A start at night earns ACH21; profile → achievements list; the clickable row earns its achievement, with a popup and the count. */
	@Test
	public void listShowsAchievementsAndRowEarnsOne() {
		// The hour is set before start so that the start counts as a night start.
		host.DeviceClock.setHour(2);
		p.start();
		p.until(MenuScene.class, 1500);
		assertTrue(UserSettings.getInstance().getAchievement(R.string.ACH21_title).isReached());
		p.tap(2); // profile
		p.until(ProfileScreen.class, 100);
		p.tap(1); // achievements
		p.until(AchievementsScene.class, 100);
		final ListView list = (ListView) p.controller.get().findViewById(R.id.achievementList);
		final UserSettings s = UserSettings.getInstance();
		assertEquals(s.getAchievementCount(), list.getAdapter().getCount());
		// The done count is taken before the click so that the counter can later be compared with
		// done + 1.
		final int done = s.countCompletedAchievements();
		final TextView counter = (TextView) p.controller.get().findViewById(R.id.achievementsCounter);
		assertEquals(done + " / " + s.getAchievementCount(), counter.getText().toString());
		// Position 21 and id 21 are passed along with the view built for that row; the achievement
		// at index 21 is then expected to be reached.
		list.performItemClick(list.getAdapter().getView(21, null, list), 21, 21);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals((done + 1) + " / " + s.getAchievementCount(), counter.getText().toString());
		assertTrue(s.getAchievements().get(21).isReached());
		p.tap(0); // back
		p.until(ProfileScreen.class, 100);
	}
}
