/*
 * Fixed catalogue of shop offers, each with a base coin cost, star amount, price multiplier,
 * per-purchase amount bonus, purchase limit, prerequisite, icon and stackable flag. Three
 * constructors decide the limit. The six-argument form leaves an item unlimited with its own
 * multiplier and bonus. The four- and five-argument forms allow one purchase, with multiplier 1
 * and bonus 0; the five-argument form also adds a prerequisite. ShopHelper fetches the unlock item
 * by its ordinal, so the order of constants matters.
 */
package com.solrania.shakytower.shop;

import com.solrania.shakytower.full.tencent.R;

public enum ShopItemType {
	/**
	 * Unlimited: each buy multiplies the price by 1.41 and raises the star amount by 1.
	 */
	NEXT_LEVEL_UNLOCK(50, 0, 1.41f, 1, R.drawable.shop_levelunlock, true),
	ARTIFACT_VISION(1000, 10, R.drawable.shop_artifactvision, false),

	/**
	 * These cost no coins and ask 1, 2 or 5 stars; ShopItem.purchase adds the coin sum that each
	 * name carries.
	 */
	MONEY_400(0, 1, 1.0f, 0, R.drawable.shop_money1, false),
	MONEY_1000(0, 2, 1.0f, 0, R.drawable.shop_money2, false),
	MONEY_3000(0, 5, 1.0f, 0, R.drawable.shop_money3, false),

	BUBBLE_LEVEL_EXTENDED(250, 2, R.drawable.shop_bubblelevelextended, true),
	BUBBLE_LEVEL_PROFESSIONAL(500, 4, BUBBLE_LEVEL_EXTENDED, R.drawable.shop_bubblelevelpro, true),
	MORE_BONUSES(1000, 3, R.drawable.shop_morebonuses, true),
	EVEN_MORE_BONUSES(2500, 5, MORE_BONUSES, R.drawable.shop_evenmorebonuses, true),

	HIGHER_1ST_TIME_BONUS_X12(1200, 6, R.drawable.shop_1stx12, false),
	HIGHER_1ST_TIME_BONUS_X15(2000, 8, HIGHER_1ST_TIME_BONUS_X12, R.drawable.shop_1stx15, false),

	HIGHER_2ND_TIME_BONUS_X3(1000, 2, R.drawable.shop_2ndx3, false),
	HIGHER_2ND_TIME_BONUS_X5(1500, 3, HIGHER_2ND_TIME_BONUS_X3, R.drawable.shop_2ndx5, false),

	HIGHER_3RD_TIME_BONUS_X2(1000, 2, HIGHER_2ND_TIME_BONUS_X3, R.drawable.shop_3rdx2, false),

	EXTRA_SECOND(1000, 5, R.drawable.bonus_time1, true),

	SEISMOGRAPH(500, 5, R.drawable.shop_seismograph, true),
	VIEWFINDER(600, 8, R.drawable.shop_viewfinder, true),
	VIEWFINDER_PRO(800, 9, VIEWFINDER, R.drawable.shop_viewfinder_pro, true),

	;

	// prerequisite
	private final ShopItemType parent;
	// if limit equals minus one - this option is not limited
	private final int cost, amount, maxPurchases, bonus;
	private final boolean stackable;
	private final int iconRes;
	private final float multiplier;

	/**
	 * In every constructor the boolean parameter named change becomes the stackable flag, which
	 * showProposals requires.
	 */
	private ShopItemType(int cost, int amount, float multiplier, int bonus, int res, boolean change) {
		this.cost = cost;
		this.amount = amount;
		maxPurchases = -1;
		parent = null;
		this.multiplier = multiplier;
		iconRes = res;
		this.bonus = bonus;
		this.stackable = change;
	}

	/**
	 * The int parameter named multiplier is stored as amount; the real multiplier is fixed at 1.
	 */
	private ShopItemType(int cost, int multiplier, int res, boolean change) {
		this.cost = cost;
		this.amount = multiplier;
		maxPurchases = 1;
		parent = null;
		this.multiplier = 1;
		iconRes = res;
		this.bonus = 0;
		this.stackable = change;
	}

	private ShopItemType(int cost, int amount, ShopItemType parent, int res, boolean change) {
		this.cost = cost;
		this.amount = amount;
		maxPurchases = 1;
		this.parent = parent;
		multiplier = 1;
		iconRes = res;
		this.bonus = 0;
		this.stackable = change;
	}

	public final int getCost() {
		return cost;
	}

	public final ShopItemType getParent() {
		return parent;
	}

	public final int getMaxPurchases() {
		return maxPurchases;
	}

	public final float getMultiplier() {
		return multiplier;
	}

	public final int getIconRes() {
		return iconRes;
	}

	public final int getAmount() {
		return amount;
	}

	public final int getBonus() {
		return bonus;
	}

	public final boolean isStackable() {
		return stackable;
	}

}
