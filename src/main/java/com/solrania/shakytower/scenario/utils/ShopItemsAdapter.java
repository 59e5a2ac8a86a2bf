/*
 * Supplies list rows for a list of shop items given by the caller, one row per item in list order.
 * Each row is a horizontal layout with a 48 dp icon on the left and, beside it, a vertical text
 * column holding the title, the description and a price line. The list is held as given, not
 * copied, and getCount and getView read it directly. Every getView call builds a new row;
 * convertView is ignored, so no row is recycled.
 */
package com.solrania.shakytower.scenario.utils;

import java.util.ArrayList;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.shop.ShopItem;

/**
 * Rows of the shop proposals list: icon, title, description and the current price in coins and
 * stars.
 */
public final class ShopItemsAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ShopItem> items;

	public ShopItemsAdapter(Context context, ArrayList<ShopItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// position is used directly as the list index, so it must lie in 0 to getCount() - 1;
		// getItemId returns the same number.
		final ShopItem item = items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		ImageView icon = new ImageView(context);
		icon.setImageResource(item.getIconRes());
		row.addView(icon, (int) (48 * GameScene.screenDensity),
				(int) (48 * GameScene.screenDensity));

		LinearLayout text = new LinearLayout(context);
		text.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		title.setText(item.getTitle());
		Theme.applyTextColor(title);
		Theme.applyFont(title);
		text.addView(title);
		TextView description = new TextView(context);
		description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		description.setText(item.getDescription());
		Theme.applyTextColor(description);
		text.addView(description);
		TextView price = new TextView(context);
		price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// The price line joins the coin price, formatted by FormatUtil.formatWithCommas, and the
		// item's current amount as stars: with an amount of 3 the line ends in " + 3 星星".
		price.setText("价格: " + FormatUtil.formatWithCommas(item.getCurrentPrice())
				+ " + " + item.getCurrentAmount() + " 星星");
		Theme.applyTextColor(price);
		text.addView(price);
		// A width of 0 with weight 1 gives the text column all the width the icon leaves, so long
		// descriptions wrap inside the row instead of widening it.
		row.addView(text, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}
}
