/*
 * Full-screen translucent dialog that lists proposed shop items and shows the player's coins and
 * available stars at the top. The constructor wires the controls. The ok button opens the
 * stars-pack chooser and the close button dismisses the dialog. Cancel and dismiss both clear
 * ShopHelper's static reference to this instance. ShopHelper creates the dialog, calls show, and
 * later pushes balance changes through setMoney.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ShopItemsAdapter;
import com.solrania.shakytower.scenario.utils.ShopItemsListView;

import java.util.ArrayList;

public final class ProposalsDialog {
	private TextView moneyText, moneyPlusText;
	/**
	 * Package-visible so the close listener can dismiss it.
	 */
	final Dialog dialog;

	public ProposalsDialog(ArrayList<ShopItem> items) {
		final Activity activity = STActivity.game.getActivity();
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.shopitem_info);
		dialog.setTitle("Items proposals");

		Button ok = (Button) dialog.findViewById(R.id.shopItemsTapjoy);
		Button close = (Button) dialog.findViewById(R.id.shopItemsCloseButton);

		moneyText = (TextView) dialog.findViewById(R.id.shopItemsMoney);
		moneyPlusText = (TextView) dialog.findViewById(R.id.shopItemsMoney2);
		// Must come after both findViewById calls above, because setMoney writes to both text
		// fields.
		setMoney(UserSettings.getInstance().getMoney(), UserSettings.getInstance().getAvailableVirtualMoney());

		Theme.applyFont(ok);
		Theme.applyFont(close);

		ok.setOnClickListener(new ProposalsOkListener(this));
		close.setOnClickListener(new ProposalsCloseListener(this));
		dialog.setOnCancelListener(new ProposalsCancelListener(this));
		dialog.setOnDismissListener(new ProposalsDismissListener(this));

		ShopItemsListView view = (ShopItemsListView) dialog.findViewById(R.id.shopItemsList);
		view.setAdapter(new ShopItemsAdapter(activity.getApplicationContext(), items));
	}

	public final void show() {
		DialogUtils.showSafely(dialog);
	}

	/**
	 * money fills the wallet text and plusMoney the second text after a plus sign; for example, a
	 * plusMoney of 5 gives " + 5".
	 */
	public final void setMoney(int money, int plusMoney) {
		moneyText.setText("钱包: " + money);
		moneyPlusText.setText(" + " + plusMoney);
	}

	public final boolean isShowing() {
		return dialog.isShowing();
	}

}
