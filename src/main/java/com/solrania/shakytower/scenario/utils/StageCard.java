/*
 * Builds one instruction page as a rounded white-text card: a "number / count  title" header above
 * a view inflated from the given layout resource.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.DisplayUtil;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.full.tencent.R;

public final class StageCard extends LinearLayout {
	private final TextView statusLabel;

	public StageCard(final Activity activity, final String level,
			final int levelNumber, final int levelCount, final int layout) {
		super(activity);
		statusLabel = new TextView(activity);
		statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DisplayUtil.scaleForScreen(28));
		statusLabel.setGravity(Gravity.CENTER);
		// Position 3 of 7 titled 目标 reads "3 / 7  目标", with two spaces before the title.
		statusLabel.setText(String.valueOf(levelNumber) + " / "
				+ String.valueOf(levelCount) + "  " + level);
		statusLabel.setTextColor(Color.WHITE);
		Theme.applyFont(statusLabel);
		// Inflating with a null parent ignores the layout's own root layout parameters, so the
		// view is added with this card's defaults.
		final View view = LayoutInflater.from(activity).inflate(layout, null);
		setBackgroundResource(R.drawable.rounded_corners);
		setPadding((int) (15 * GameScene.screenDensity), 0,
				(int) (15 * GameScene.screenDensity),
				(int) (2 * GameScene.screenDensity));
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 5 dp bottom margin separates the header from the inflated content.
		params.setMargins(0, 0, 0, (int) (5 * GameScene.screenDensity));
		addView(statusLabel, params);
		addView(view);
	}
}
