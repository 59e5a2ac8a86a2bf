/*
 * Runtime state of one shop offer: its ShopItemType plus how many times it has been bought. The
 * current coin price and star amount are both derived from that count. Title and description come
 * from strings named after the type, and purchase applies a buy's effect and raises the count.
 */
package com.solrania.shakytower.shop;

import android.app.Dialog;

import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

public final class ShopItem {
	private String description;
	private String title;
	private ShopItemType type;
	private int price;
	private int amount;
	private int timesBought;

	public ShopItem(final ShopItemType type, int timesBought) {
		this.type = type;
		this.timesBought = timesBought;

		// Builds names such as SHOP_MONEY_400_desc from the enum constant.
		String id = "SHOP_" + type.toString() + "_desc";
		description = STActivity.game.getStringByName(id);

		id = "SHOP_" + type.toString() + "_title";
		title = STActivity.game.getStringByName(id);
		// An empty title lookup falls back to the enum name passed through FormatUtil.toTitleCase.
		if (title.equals("")) {
			title = FormatUtil.toTitleCase(type.toString());
		}

		price = type.getCost();
		amount = type.getAmount();
	}

	public final int getTimesBought() {
		return timesBought;
	}

	/**
	 * Applies the effect only; price and stars are neither checked nor taken here. It returns
	 * false only when no level can be unlocked, and then timesBought stays unchanged.
	 */
	public final boolean purchase(final WorldSelectionScreen screen, Stage stage) {
		if (type == ShopItemType.MONEY_400) {
			UserSettings.getInstance().addMoney(400);
			timesBought++;

		} else if (type == ShopItemType.MONEY_1000) {
			UserSettings.getInstance().addMoney(1000);
			timesBought++;

		} else if (type == ShopItemType.MONEY_3000) {
			UserSettings.getInstance().addMoney(3000);
			timesBought++;

		} else if (type == ShopItemType.NEXT_LEVEL_UNLOCK) {
			Level unlocked = Worlds.openCell(stage);

			if (unlocked != null) {
				Worlds.omitOpened();
				// Both indexes are zero-based, so the first cell of the first stage is shown as
				// 1.1.
				int stageNumber = Worlds.indexOfStage(unlocked.getCallback()) + 1;
				int levelNumber = unlocked.getCallback().indexOfCell(unlocked) + 1;

				String msg = "等级 " + stageNumber + "." + levelNumber + " '" + unlocked.getName() + "'\n已经被解锁.";
				Dialog dialog = DialogUtils.createDialogWithTitleIcon(STActivity.getCurrentActivity(), "等级解锁", msg, R.drawable.shop_levelunlock);
				DialogUtils.showSafely(dialog);

				timesBought++;
				// A null screen skips the world refresh.
				if (screen != null) {
					screen.refreshWorld(unlocked);
				}
				return true;

			} else {
				Dialog dialog = DialogUtils.createDialog(STActivity.getCurrentActivity(), "错误", "没有额外可以解锁的等级.");
				DialogUtils.showSafely(dialog);
				return false;
			}
		} else {
			timesBought++;
		}
		return true;
	}

	public final String getDescription() {
		return description;
	}

	public final int getCurrentPrice() {
		// Price grows geometrically and is truncated: NEXT_LEVEL_UNLOCK at 50 with multiplier 1.41
		// costs 50, then 70, then 99 after two buys. Types with multiplier 1 keep their base
		// price.
		return (int) ((float) Math.pow(type.getMultiplier(), timesBought) * price);
	}

	/**
	 * For example, NEXT_LEVEL_UNLOCK, with amount 0 and bonus 1, asks 0, then 1, then 2 on
	 * successive buys.
	 */
	public final int getCurrentAmount() {
		// grows linearly, unlike the price
		return amount + timesBought * type.getBonus();
	}

	public final ShopItemType getParentType() {
		return type.getParent();
	}

	public final ShopItemType getType() {
		return type;
	}

	public final boolean isLimitReached() {
		// A limit of -1 never counts as reached; with a limit of 1, a single purchase reaches it.
		return (timesBought >= type.getMaxPurchases()) && (type.getMaxPurchases() != -1);
	}

	public final void resetTimesBought() {
		timesBought = 0;
	}

	public final int getIconRes() {
		return type.getIconRes();
	}

	public final boolean hasPurchasesLeft() {
		// Always the negation of isLimitReached.
		return (type.getMaxPurchases() == -1) || timesBought < type.getMaxPurchases();
	}

	public final String getTitle() {
		return title;
	}

}
