/*
 * Static helpers that append bold text labels, optionally paired with a cropped game icon, to a
 * given ViewGroup. Sizes and padding go through DisplayUtil.scaleForScreen and are then multiplied
 * by GameScene.screenDensity to get pixels. Some padding values in addIconLabel are raw pixel
 * counts that skip this scaling.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.DisplayUtil;

public final class LabelFactory {
	/**
	 * Left-aligned with colour -1, which leaves the TextView's default colour.
	 */
	public static void addLabel(final String label, final Context context,
			final ViewGroup layout) {
		addStyledLabel(label, context, layout, Gravity.LEFT, -1);
	}

	/**
	 * Adds the icon and then the label directly to the given layout, with no wrapping row, so the
	 * caller's layout decides how they line up.
	 */
	public static void addIconLabel(final int iconId, final String label,
			final Context context, final ViewGroup layout) {
		final ImageView iconView = new ImageView(context);
		iconView.setImageBitmap(GameScene.cropFrame(iconId));
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// These padding values are raw pixels and are not scaled by density.
		iconView.setPadding(3, 1, 1, 1);
		// Sizes are scaled for the screen class and then by screenDensity into pixels.
		layout.addView(iconView,
				(int) (DisplayUtil.scaleForScreen(14) * GameScene.screenDensity),
				(int) (DisplayUtil.scaleForScreen(14) * GameScene.screenDensity));

		final TextView labelLabel = new TextView(context);
		labelLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.scaleForScreen(12));
		labelLabel.setText(label);
		labelLabel.setTypeface(labelLabel.getTypeface(), Typeface.BOLD);
		// The right padding is scaled for the screen class but is not multiplied by density.
		labelLabel.setPadding(1, 1, DisplayUtil.scaleForScreen(3), 1);
		layout.addView(labelLabel);
	}

	/**
	 * Wraps a label followed by an icon on its right in a new horizontal row, aligned by halign,
	 * and appends that row to the parent.
	 */
	public static void addIconTextRow(final String label, final int iconId,
			final Context context, final ViewGroup parent, final int halign,
			final int color) {
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL | halign);
		final TextView labelLabel = new TextView(context);
		// Size unit 1 is TypedValue.COMPLEX_UNIT_DIP.
		labelLabel.setTextSize(1, DisplayUtil.scaleForScreen(12));
		// -1 leaves the default colour. Since opaque white is also -1 as an int, white cannot be
		// set through this argument.
		if (color != -1) {
			labelLabel.setTextColor(color);
		}
		labelLabel.setText(label);
		labelLabel.setTypeface(labelLabel.getTypeface(), Typeface.BOLD);
		final int pad1 = (int) (DisplayUtil.scaleForScreen(3) * GameScene.screenDensity);
		// Vertical padding is smaller here than in addStyledLabel, which keeps the row close to
		// the 16-unit icon height.
		final int pad2 = (int) (DisplayUtil.scaleForScreen(0.7f) * GameScene.screenDensity);
		labelLabel.setPadding(pad1, pad2, pad1, pad2);
		labelLabel.setGravity(halign);
		final ImageView iconView = new ImageView(context);
		iconView.setImageBitmap(GameScene.cropFrame(iconId));
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iconView.setPadding(0, 1, 0, 1);
		layout.addView(labelLabel);
		layout.addView(iconView,
				(int) (DisplayUtil.scaleForScreen(16) * GameScene.screenDensity),
				(int) (DisplayUtil.scaleForScreen(16) * GameScene.screenDensity));
		parent.addView(layout);
	}

	/**
	 * The colour argument uses the same -1 rule as addIconTextRow, and halign sets the text
	 * gravity inside the label.
	 */
	public static void addStyledLabel(final String label, final Context context,
			final ViewGroup layout, final int halign, final int color) {
		final TextView labelLabel = new TextView(context);
		labelLabel.setText(label);
		if (color != -1) {
			labelLabel.setTextColor(color);
		}
		labelLabel.setTextSize(1, DisplayUtil.scaleForScreen(12));
		labelLabel.setTypeface(labelLabel.getTypeface(), Typeface.BOLD);
		final int pad1 = (int) (DisplayUtil.scaleForScreen(3) * GameScene.screenDensity);
		final int pad2 = (int) (DisplayUtil.scaleForScreen(1) * GameScene.screenDensity);
		labelLabel.setPadding(pad1, pad2, pad1, pad2);
		labelLabel.setGravity(halign);
		layout.addView(labelLabel);
	}
}
