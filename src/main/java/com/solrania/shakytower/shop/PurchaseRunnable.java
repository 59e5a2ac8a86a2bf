/*
 * Completes a stars-pack purchase. It credits the pack's cost as virtual money, shows a success
 * dialog with the pack icon, and refreshes the profile summary when the current scene is the
 * profile screen. ShopHelper.runPurchase hands it to the activity's UI thread.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.Dialog;

import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.screens.ProfileScreen;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class PurchaseRunnable implements Runnable {
	private final StarsPack pack;
	private final Activity activity;

	PurchaseRunnable(final StarsPack pack, final Activity activity) {
		this.pack = pack;
		this.activity = activity;
	}

	@Override
	public void run() {
		final int cost = pack.getCost();

		UserSettings.getInstance().earnVirtualMoney(cost);
		Dialog dialog = DialogUtils.createDialogWithTitleIcon(activity, "成功", "该商品’星星软件包’已经被成功购买。\n\n敬请享受！：）", pack.getIconRes());
		DialogUtils.showSafely(dialog);

		final BaseScene scene = STActivity.game.getScene();
		if (scene instanceof ProfileScreen) {
			((ProfileScreen) scene).refreshSummary();
		}
	}

}
