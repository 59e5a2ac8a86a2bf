/*
 * Supplies the seven fixed instruction pages to a Gallery, one StageCard per page. Each card is
 * inflated from its own layout the first time its position is requested, then cached and reused.
 * Every card gets the size the constructor worked out from the screen class and density.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.DisplayUtil;
import com.solrania.shakytower.full.tencent.R;

public final class InstructionsAdapter extends BaseAdapter {
	/**
	 * There is one cache slot per page, and the array length is also the page count shown on each
	 * card.
	 */
	private final StageCard[] cards = new StageCard[7];
	private Activity activity;
	private int cardWidth;
	private int cardHeight;

	/**
	 * Width starts at 250. It becomes 300 on hdpi large screens or 537 on mdpi xlarge screens,
	 * then is scaled by screenDensity. Height is scaled by both scaleForScreen and screenDensity.
	 */
	public InstructionsAdapter(Activity a) {
		activity = a;
		cardWidth = 250;
		cardHeight = DisplayUtil.scaleForScreen(308);
		if (DisplayUtil.isLargeHdpiScreen()) {
			cardWidth = (int) (1.2f * cardWidth);
		} else if (DisplayUtil.isXLargeMdpiScreen()) {
			cardWidth = (int) (2.15f * cardWidth);
		}
		cardWidth = (int) (cardWidth * GameScene.screenDensity);
		cardHeight = (int) (cardHeight * GameScene.screenDensity);
	}

	@Override
	public int getCount() {
		return cards.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored. The cached card for the position is returned, or it is built on
	 * first request.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int level = position;
		if (cards[level] == null) {
			String name = "";
			int resource = 0;
			switch (position) {
			case 0:
				resource = R.layout.instructions1;
				name = "控制";
				break;
			case 1:
				resource = R.layout.instructions2;
				name = "一般规则#1";
				break;
			case 2:
				resource = R.layout.instructions4a;
				name = "一般规则#2a";
				break;
			case 3:
				resource = R.layout.instructions4b;
				name = "一般规则#2b";
				break;
			case 4:
				resource = R.layout.instructions4c;
				name = "一般规则#2c";
				break;
			case 5:
				resource = R.layout.instructions3;
				name = "目标";
				break;
			case 6:
				resource = R.layout.instructions5;
				name = "成绩";
				break;
			}
			// The card shows a 1-based number out of the total, so position 2 is labelled "3 / 7".
			cards[level] = new StageCard(activity, name, level + 1,
					cards.length, resource);
		}
		final StageCard card = cards[level];
		// Layout params are set again on every call, including calls that return a cached card.
		card.setLayoutParams(new Gallery.LayoutParams(cardWidth, cardHeight));
		return card;
	}
}
