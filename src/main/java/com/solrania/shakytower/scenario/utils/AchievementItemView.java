/*
 * Builds one horizontal achievement row. The row holds a fixed-width index, a weighted text column
 * with title, description and (while ratio is below 1) a progress bar, then either the value text
 * or an icon slot. The constructor picks that last element from reached, and replaceWithIcon can
 * swap it later. setIcon only fills a slot that already exists, so replaceWithIcon must run before
 * it. Sizes are dp values multiplied by GameScene.screenDensity and truncated to int, e.g. 7 at
 * density 1.5 gives 10 px.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;

/**
 * Represent a line in the list of achievements
 * 
 */
final class AchievementItemView extends LinearLayout {

	private TextView numberLabel;
	private TextView titleLabel;
	private TextView descriptionLabel;
	/**
	 * Stays null when the row starts out reached; replaceWithIcon checks it before removing.
	 */
	private TextView valueLabel;
	/**
	 * Null until replaceWithIcon runs, so setIcon does nothing before then.
	 */
	private ImageView iconView;

	public AchievementItemView(Context context, int index, String title,
			String description, String value, float ratio, boolean reached) {
		super(context);

		// Properties of the view as a horizontal LinearLayout
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Only unfinished rows get this padding and the bar below. A ratio of 1 or more, or NaN
		// (NaN < 1 is false in Java), gets neither.
		if (ratio < 1) {
			this.setPadding(0, 0, 0, (int) (7 * GameScene.screenDensity));
		}
		this.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(0x33FFFFFF);

		// Number
		this.numberLabel = new TextView(context);
		numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		numberLabel.setText("" + index + ".");
		numberLabel.setPadding(0, 0, (int) (5 * GameScene.screenDensity), 0);
		numberLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The fixed 45dp width makes every row's text column start at the same offset.
		numberLabel.setWidth((int) (45 * GameScene.screenDensity));
		Theme.applyTextColor(numberLabel);
		Theme.applyFont(numberLabel);
		this.addView(numberLabel, new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// Title and description
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.LEFT);
		this.titleLabel = new TextView(context);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		titleLabel.setGravity(Gravity.LEFT);
		titleLabel.setText(title);
		titleLabel.setPadding(0, (int) (4 * GameScene.screenDensity), 0, 0);
		Theme.applyTextColor(titleLabel);
		Theme.applyFont(titleLabel);
		this.descriptionLabel = new TextView(context);
		descriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		descriptionLabel.setGravity(Gravity.LEFT);
		descriptionLabel.setText(description);
		Theme.applyTextColor(descriptionLabel);
		// The description gets more bottom padding when the progress bar follows it.
		if (ratio < 1) {
			descriptionLabel.setPadding(0, 0, 0,
					(int) (4 * GameScene.screenDensity));
		} else {
			descriptionLabel.setPadding(0, 0, 0,
					(int) (2 * GameScene.screenDensity));
		}
		textLayout.addView(titleLabel);
		textLayout.addView(descriptionLabel);

		// Progress bar
		if (ratio < 1) {
			final int BAR_WIDTH = (int) (150 * GameScene.screenDensity);
			LinearLayout bar = new LinearLayout(context);
			bar.setOrientation(LinearLayout.HORIZONTAL);
			bar.setBaselineAligned(false);
			bar.setBackgroundColor(0xCC00BB00);
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(BAR_WIDTH,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(2, (int) (4 * GameScene.screenDensity), 2,
					(int) (10 * GameScene.screenDensity));
			LinearLayout scrubber = new LinearLayout(context);
			scrubber.setBackgroundColor(0xCCFFFF00);
			// The scrubber width is the bar width scaled by ratio. With ratio 0.3 at density 2,
			// BAR_WIDTH is 300 px and the scrubber is 90 px.
			ViewGroup.MarginLayoutParams scrubberLp = new ViewGroup.MarginLayoutParams((int) (BAR_WIDTH * ratio),
					(int) (3 * GameScene.screenDensity));
			scrubberLp.setMargins((int) (5 * GameScene.screenDensity),
					(int) (5 * GameScene.screenDensity),
					(int) (5 * GameScene.screenDensity),
					(int) (5 * GameScene.screenDensity));
			bar.addView(scrubber, scrubberLp);
			textLayout.addView(bar, lp);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the text column the leftover width, pushing the value label or icon to
		// the row's right end.
		layoutParams.weight = 1;
		this.addView(textLayout, layoutParams);

		// Progress value, or a star icon once reached
		if (!reached) {
			this.valueLabel = new TextView(context);
			valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			valueLabel.setText(value);
			valueLabel.setPadding(((int) (5 * GameScene.screenDensity)), 0,
					(int) (10 * GameScene.screenDensity), 0);
			valueLabel.setGravity(Gravity.RIGHT);
			Theme.applyTextColor(valueLabel);
			this.addView(valueLabel);
		} else {
			// valueLabel is still null here, so replaceWithIcon only appends the icon slot.
			replaceWithIcon(context);
		}
	}

	/**
	 * Removes the value label if there is one and appends an empty 40dp square ImageView at the
	 * row's end. The click listener also calls this when an achievement is reached while the list
	 * is showing.
	 */
	final void replaceWithIcon(Context context) {
		if (valueLabel != null) {
			this.removeView(valueLabel);
		}
		this.iconView = new ImageView(context);
		iconView.setPadding(((int) (5 * GameScene.screenDensity)), 0,
				(int) (15 * GameScene.screenDensity), 0);
		this.addView(iconView,
				(int) (GameScene.screenDensity * 40),
				(int) (GameScene.screenDensity * 40));
	}

	/**
	 * Called by the adapter on each getView and by the click listener. Rows without an icon slot
	 * ignore the bitmap.
	 */
	final void setIcon(Bitmap starBitmap) {
		if (iconView != null) {
			iconView.setImageBitmap(starBitmap);
		}
	}

}
