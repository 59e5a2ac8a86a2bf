/*
 * Static entry points for the shop dialogs: the stars-pack chooser, the not-enough-coins and
 * not-enough-stars notices, and the proposals list. The single proposals field holds the proposals
 * dialog showProposals last opened, and the proposals listeners reset it through clearProposals.
 * updateProposalsMoney and isProposalsShowing read that field and do nothing, or return false,
 * when it is null. Stars-pack purchases run on the UI thread through runPurchase.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShopHelper {
	/**
	 * Null until a proposals dialog is opened, and again after that dialog is closed through its
	 * listeners.
	 */
	private static ProposalsDialog proposals;

	public static void showPackChooser() {
		final Activity activity = STActivity.game.getActivity();
		StarsPack[] packs = StarsPack.values();

		// One array serves as both rows and lookup, so each row position matches the StarsPack
		// ordinal and DUMMY falls last.
		PackAdapter adapter = new PackAdapter(activity, packs, packs);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCustomTitle(DialogUtils.createTitleLayout(activity.getApplicationContext(), "选择星星软件包", 0, 28, false));
		// The click listener gets the same array so it maps a tapped position to the same pack the
		// row shows.
		builder.setAdapter(adapter, new PackClickListener(packs));

		DialogUtils.showSafely(builder.create());
	}

	public static void showCoinsRequired(int costs) {
		String msg = "您需要 " + FormatUtil.formatWithCommas(costs) + "硬币来购买这个商品.\n完成一些等级再回来.\n\n你也可以用星星来交换硬币";
		Dialog dialog = DialogUtils.createDialogWithTitleIcon(STActivity.game.getActivity(), "钱不够!", msg, R.drawable.money);
		DialogUtils.showSafely(dialog);
	}

	public static void updateProposalsMoney(int money, int plusMoney) {
		if (proposals != null) {
			proposals.setMoney(money, plusMoney);
		}
	}

	/**
	 * Activity.runOnUiThread runs the purchase at once when called on the UI thread and posts it
	 * otherwise.
	 */
	public static void runPurchase(Activity activity, StarsPack pack) {
		Runnable runnable = new PurchaseRunnable(pack, activity);
		activity.runOnUiThread(runnable);
	}

	public static void showProposals(Stage currentStage) {
		List<ShopItem> items = new ArrayList<ShopItem>();
		List<ShopItem> shopItems = UserSettings.getInstance().getShopItems();
		UserSettings us = UserSettings.getInstance();

		// select available for purchase basic items
		for (ShopItem item : shopItems) {
			// Keeps only stackable items for which isPrerequisiteMissing is false and the purchase
			// limit is not reached; the level unlock is left out here and added separately below.
			if (item.getType().isStackable() && !us.isPrerequisiteMissing(item) && !item.isLimitReached()) {
				if (item.getType() != ShopItemType.NEXT_LEVEL_UNLOCK) {
					items.add(item);
				}
			}
		}

		// separate for which money is enough and which is not
		List<ShopItem> enough = new ArrayList<ShopItem>();
		List<ShopItem> notEnoughStars = new ArrayList<ShopItem>();
		List<ShopItem> notEnoughMoney = new ArrayList<ShopItem>();
		for (ShopItem item : items) {
			// Coins are checked before stars, so an item short of both lands in notEnoughMoney.
			if (item.getCurrentPrice() <= us.getMoney()) {
				if (item.getCurrentAmount() <= us.getAvailableVirtualMoney()) {
					enough.add(item);
				} else {
					notEnoughStars.add(item);
				}
			} else {
				notEnoughMoney.add(item);
			}
		}

		ArrayList<ShopItem> itemsToShow = new ArrayList<ShopItem>();

		// check if we need to add item to purchase next level
		if (Worlds.findLockedCell(currentStage, false) != null) {
			// Indexes shopItems by enum ordinal, so it finds the unlock item only while that list
			// keeps ShopItemType order. When some cell is still locked, the unlock item goes first
			// whatever its price.
			ShopItem unlockLevelItem = shopItems.get(ShopItemType.NEXT_LEVEL_UNLOCK.ordinal());
			itemsToShow.add(unlockLevelItem);
		}

		// shuffle all and add to list in order of enough money / enough stars /
		// not enough money
		Collections.shuffle(enough);
		// Each group is shuffled separately, so affordable items always come before the rest while
		// the order inside a group changes from call to call.
		itemsToShow.addAll(enough);
		Collections.shuffle(notEnoughStars);
		itemsToShow.addAll(notEnoughStars);
		Collections.shuffle(notEnoughMoney);
		itemsToShow.addAll(notEnoughMoney);

		// With nothing to propose, no dialog is created and the previous reference is left as it
		// was.
		if (itemsToShow.size() > 0) {
			proposals = new ProposalsDialog(itemsToShow);
			proposals.show();
		}
	}

	/** Unlocks a world: the stage becomes active. */
	public static void unlockStage(Stage stage) {
		stage.setEnabled(true);
	}

	/**
	 * Called by the proposals listeners once the dialog is closed.
	 */
	static void clearProposals() {
		proposals = null;
	}

	/**
	 * The first button does nothing; the second opens the stars-pack chooser.
	 */
	public static void showNotEnoughStars(int costs) {
		DialogInterface.OnClickListener nothingClick = new EmptyClickListener();
		DialogInterface.OnClickListener buyClick = new PackChooserClickListener();

		String msg = "您需要 " + costs + " 星星获得该商品";
		Dialog dialog = DialogUtils.createTwoButtonDialog(STActivity.game.getActivity(), "没有足够星星!", msg, R.drawable.vcurrency, "好的，稍后", nothingClick, "现在获得星星!",
				buyClick);
		DialogUtils.showSafely(dialog);
	}

	public static boolean isProposalsShowing() {
		if (proposals == null) {
			return false;
		} else {
			return proposals.isShowing();
		}
	}

	public static void checkProposals() {
		if (proposals != null) {
			ProposalsDialog current = proposals;
		}
	}
}
