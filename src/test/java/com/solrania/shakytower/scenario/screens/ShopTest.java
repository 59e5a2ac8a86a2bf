package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.view.View;

import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.LevelState;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.shop.ShopItemType;

import host.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

@RunWith(host.NativeSafeRunner.class)
public class ShopTest {
	final StartProgram p = new StartProgram();

	/** Selects the item in the shop gallery and presses Buy; returns the dialog shown, if any. */
	AlertDialog buy(ShopItemType type) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		WorldSelectionScreen.shopGallery.setSelection(type.ordinal());
		p.frames(5);
		WorldSelectionScreen.panelShop.findViewById(com.solrania.shakytower.full.tencent.R.id.shopBuyButton).performClick();
		p.frames(5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == before ? null : d;
	}

	static int locked() {
		int n = 0;
		for (Stage s : Worlds.getStages()) for (Level l : s.getCells()) if (l.getState() == LevelState.LOCKED) n++;
		return n;
	}

	/** Menu shop button → the shop on the world map: buy coins with stars, a level unlock with coins, refusals. */
	@Test
	public void shopSellsForCoinsAndStars() {
		// the gallery tells its listener the selected view, as on a device (after layout)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		host.DeviceClock.setHour(12); // no night achievement to show over the purchases
		p.start();
		p.until(MenuScene.class, 1500);
		p.frames(20);
		p.tap(3);
		p.until(WorldSelectionScreen.class, 100);
		p.frames(100);
		assertEquals(View.VISIBLE, WorldSelectionScreen.panelShop.getVisibility());
		assertEquals(View.VISIBLE, WorldSelectionScreen.shopGallery.getVisibility());
		UserSettings us = UserSettings.getInstance();
		int coins = us.getMoney(), stars = us.getAvailableVirtualMoney(), closed = locked();
		assertEquals("a new profile's stars", 10, stars);
		assertNull(buy(ShopItemType.MONEY_400)); // 1 star
		assertEquals("1", ((android.widget.TextView) WorldSelectionScreen.panelShop.findViewById(
				com.solrania.shakytower.full.tencent.R.id.shopItemPrice2)).getText().toString()); // its star price
		assertEquals(coins + 400, us.getMoney());
		assertEquals(stars - 1, us.getAvailableVirtualMoney());
		assertTrue(buy(ShopItemType.NEXT_LEVEL_UNLOCK).isShowing()); // 50 coins, "等级解锁"
		assertEquals(coins + 350, us.getMoney());
		assertEquals(closed - 1, locked());
		AlertDialog d = buy(ShopItemType.SEISMOGRAPH); // 500 coins
		assertEquals("钱不够!", shadowTitle(d));
		d = buy(ShopItemType.ARTIFACT_VISION); // 10 stars
		assertEquals("现在获得星星!", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()); // not enough stars
		assertEquals(coins + 350, us.getMoney());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "现在获得星星!"
		p.frames(5);
		assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog()); // the stars-pack chooser
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// an upgrade takes its coins and stars, and in play bonuses then come more often
		us.addMoney(1000);
		assertNull(buy(ShopItemType.MORE_BONUSES)); // 1000 coins + 3 stars
		assertEquals(coins + 350, us.getMoney());
		assertEquals(stars - 4, us.getAvailableVirtualMoney());
		Worlds.stageAt(0).getCell(0).startDirect(0);
		com.solrania.shakytower.scenario.challenge.GameScene g = p.until(com.solrania.shakytower.scenario.challenge.GameScene.class, 300);
		g.addTimedEffect(com.solrania.shakytower.bonus.BonusType.values()[0], (short) 1, false);
		g.setSpawnEnabled(true);
		for (int i = 0; i < 200; i++) { // the next bonus is due within 0.9 × 3-7 s
			ReflectionHelpers.setField(g, "bonusDelay", 0);
			ReflectionHelpers.callInstanceMethod(g, "runBonuses", ReflectionHelpers.ClassParameter.from(int.class, 1));
			assertTrue((Integer) ReflectionHelpers.getField(g, "bonusDelay") <= 6300);
		}
	}

	@After
	public void plainSpinners() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	static String shadowTitle(AlertDialog d) {
		return String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle());
	}
}
