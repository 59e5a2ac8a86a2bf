package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;

/**
 * Represent a line in the list of the levels of one user level pack: number, file name and best
 * result.
 */
public final class LevelItemView extends LinearLayout {

	private final String level;
	private final String name;

	public LevelItemView(Context context, int index, String pack, String name) {
		super(context);
		this.level = pack;
		this.name = name;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(0x33FFFFFF);

		TextView numberLabel = new TextView(context);
		numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		numberLabel.setText("" + index + ".");
		numberLabel.setWidth((int) (45 * GameScene.screenDensity));
		Theme.applyTextColor(numberLabel);
		Theme.applyFont(numberLabel);
		this.addView(numberLabel);

		TextView titleLabel = new TextView(context);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		titleLabel.setText(name);
		Theme.applyTextColor(titleLabel);
		Theme.applyFont(titleLabel);
		this.addView(titleLabel, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));

		// The best result is shown only once the level has been finished.
		final int best = UserSettings.getInstance().prefixedKey(pack + "/" + name);
		if (best > 0) {
			TextView bestLabel = new TextView(context);
			bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			bestLabel.setText(String.valueOf(best));
			Theme.applyTextColor(bestLabel);
			this.addView(bestLabel);
		}
	}

	/** The level file name. */
	public final String getName() {
		return name;
	}

	/** The pack the level belongs to. */
	public final String getLevel() {
		return level;
	}
}
