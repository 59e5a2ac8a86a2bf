/*
 * Stars packs offered in the chooser, each with a display name, icon, cost, amount, product id and
 * row height in dp. PurchaseRunnable credits the cost as virtual money. DUMMY must stay last
 * because PackAdapter disables the last row.
 */
package com.solrania.shakytower.shop;

import com.solrania.shakytower.full.tencent.R;

public enum StarsPack {
	SMALL_PACK("小软件包", R.drawable.stars_pack_50, 50, 2, "pack_small_4", 54),

	// used to fill the list with single disabled dummy item
	DUMMY("更新您的账户可以需要一些时间，请您耐心等候  :) 购买后是不能退款的", 0, 0, 0, "", 37),

	;

	private final String name;
	private final int iconRes;
	private String productId;
	private int amount, cost;
	private final int size;

	private StarsPack(final String name, final int iconRes, final int cost, final int amount, final String productId, final int size) {
		this.name = name;
		this.iconRes = iconRes;
		this.amount = amount;
		this.cost = cost;
		this.productId = productId;
		this.size = size;
	}

	public final String getAmountText() {
		// A zero amount gives an empty string, which hides the price panel in PackAdapter.
		return amount > 0 ? ("" + amount) : "";
	}

	public final int getIconRes() {
		return iconRes;
	}

	public final String getName() {
		return name;
	}

	public final int getCost() {
		return cost;
	}

	public final int getSize() {
		return size;
	}

	@Override
	public String toString() {
		// adding spaces
		return "  " + name;
	}

}
