/*
 * Feeds the world gallery with one page per stage from Worlds.getStages(), read once in the
 * constructor so that count, item and page all index the same array. Each getView call builds a
 * new TextView, ignoring convertView, showing the stage name over its level count and colored by
 * the stage's own color states.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;

/**
 * Pages of the full-version gallery: one page per world, with its name and number of levels.
 */
public final class GalleryAdapter extends android.widget.BaseAdapter {

	private final Activity activity;
	private final Stage[] stages;

	public GalleryAdapter(Activity activity) {
		this.activity = activity;
		stages = Worlds.getStages();
	}

	@Override
	public final int getCount() {
		return stages.length;
	}

	@Override
	public final Object getItem(int position) {
		return stages[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Stage stage = stages[position];
		TextView page = new TextView(activity);
		// The 250 by 200 size is in dp and turns into pixels by screen density; at a density of 2
		// the page is 500 by 400 pixels, with the int cast truncating any fraction.
		page.setLayoutParams(new Gallery.LayoutParams(
				(int) (250 * GameScene.screenDensity), (int) (200 * GameScene.screenDensity)));
		page.setGravity(Gravity.CENTER);
		page.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		page.setText(stage.getName() + "\n" + stage.getCellCount() + " 个等级");
		page.setTextColor(stage.getColorStates());
		Theme.applyFont(page);
		return page;
	}
}
