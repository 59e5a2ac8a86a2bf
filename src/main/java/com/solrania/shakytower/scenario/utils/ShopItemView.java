/*
 * Builds, in its constructor, a fixed-width vertical card for one shop item: the item's icon
 * fitted into a square, and below it the item's title in themed 20 dp text, all centred
 * horizontally. The item is kept so that getItem can tell which item a selected card shows.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.shop.ShopItem;

/**
 * Card of one shop item in the shop gallery: its icon above its title.
 */
public final class ShopItemView extends LinearLayout {

	private final ShopItem item;

	public ShopItemView(Context context, ShopItem item) {
		super(context);
		this.item = item;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// The width is 140 scaled by GameScene.screenDensity, so at a density of 1.5 it is (int)
		// 210.0 = 210 pixels; the height wraps the icon and the title.
		this.setLayoutParams(new Gallery.LayoutParams(
				(int) (140 * GameScene.screenDensity), LayoutParams.WRAP_CONTENT));

		ImageView iconView = new ImageView(context);
		iconView.setImageResource(item.getIconRes());
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The icon square is 64 scaled the same way, so icon and card keep their ratio on every
		// density.
		this.addView(iconView, (int) (64 * GameScene.screenDensity),
				(int) (64 * GameScene.screenDensity));

		TextView titleLabel = new TextView(context);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleLabel.setGravity(Gravity.CENTER);
		titleLabel.setText(item.getTitle());
		Theme.applyTextColor(titleLabel);
		Theme.applyFont(titleLabel);
		this.addView(titleLabel);
	}

	public final ShopItem getItem() {
		return item;
	}
}
