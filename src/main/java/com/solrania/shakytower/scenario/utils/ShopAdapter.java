package com.solrania.shakytower.scenario.utils;

import java.util.ArrayList;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.shop.ShopItem;

/**
 * Shop gallery adapter: one ShopItemView per item of the player's shop, built once and kept, so
 * the selected view always holds the same item.
 */
public final class ShopAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<ShopItem> items;
	private final ShopItemView[] views;

	public ShopAdapter(Activity activity) {
		this.activity = activity;
		items = UserSettings.getInstance().getShopItems();
		views = new ShopItemView[items.size()];
	}

	@Override
	public final int getCount() {
		return views.length;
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
		if (views[position] == null) {
			views[position] = new ShopItemView(activity, items.get(position));
		}
		return views[position];
	}
}
