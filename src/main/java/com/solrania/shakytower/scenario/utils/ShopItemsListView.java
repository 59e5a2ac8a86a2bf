/*
 * List view styled for the shop. A cache hint of 0 keeps scrolling from painting a solid color,
 * and a mostly opaque dark grey background sits behind the rows.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class ShopItemsListView extends ListView {

	public ShopItemsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCacheColorHint(0);
		this.setBackgroundColor(0xDD333333);
	}

}
