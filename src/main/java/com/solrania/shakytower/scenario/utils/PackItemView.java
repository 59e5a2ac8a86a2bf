/*
 * Builds one row of the level-pack list: index, difficulty icon, a title column with an optional
 * subtitle, and a completion column showing either a progress count or an empty tick slot.
 * UserPackagesAdapter creates every row up front and renumbers it with setNumber after sorting by
 * getName. It fills the tick slot through setIcon in getView, and the click listener reads
 * getLevel to open the pack.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.full.tencent.R;

/**
 * Represent a line in the list of user-created level packs.
 * 
 */
public final class PackItemView extends LinearLayout {

	private TextView numberLabel;
	private TextView titleLabel;
	private TextView subtitleLabel;
	private TextView countLabel;
	private TextView totalLabel;
	private ImageView iconView;

	/**
	 * Kept so the click listener can open the pack or reject it as corrupted.
	 */
	private LevelInfo level;
	/**
	 * Both the displayed title and the sort key used by NameComparator.
	 */
	private String name;

	/**
	 * 
	 * Constructor of this class
	 * 
	 * @param context
	 *            the parent Activity
	 * @param levelIdent
	 *            the number shown at the start of the line
	 * @param level
	 *            the pack's information
	 * @param name
	 *            the pack's folder name, shown as title
	 * @param description
	 *            the subtitle, or null for none
	 * @param corrupted
	 *            whether the pack could not be read
	 */
	public PackItemView(final Context context, int levelIdent,
			final LevelInfo level, final String name, String description,
			int levelCount, int currentLevel, int allLevels,
			DifficultyLevel difficulty, boolean corrupted) {
		super(context);

		this.level = level;
		this.name = name;

		// Properties of the view as a horizontal LinearLayout
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(0x33FFFFFF);

		// Number
		this.numberLabel = new TextView(context);
		numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		// This number is provisional; the adapter overwrites it with setNumber after sorting.
		numberLabel.setText("" + levelIdent + ".");
		numberLabel.setPadding(0, 0, (int) (2 * GameScene.screenDensity), 0);
		numberLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		numberLabel.setWidth((int) (45 * GameScene.screenDensity));
		Theme.applyTextColor(numberLabel);
		Theme.applyFont(numberLabel);

		this.addView(numberLabel, new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// icon
		ImageView imageView = new ImageView(context);
		imageView.setPadding((int) (-2 * GameScene.screenDensity), 0,
				(int) (6 * GameScene.screenDensity), 0);
		this.addView(imageView, (int) (32 * GameScene.screenDensity),
				(int) (32 * GameScene.screenDensity));
		// Corrupted packs always get the error icon. Other packs get the difficulty's frame, or a
		// fixed frame when there is no difficulty.
		if (!corrupted) {
			if (difficulty != null) {
				imageView.setImageBitmap(GameScene.cropFrame(difficulty
						.getLevelId()));
			} else {
				imageView.setImageBitmap(GameScene.cropFrame(357));
			}
		} else {
			imageView.setImageResource(R.drawable.fidget_dead_notif);
		}

		// Title and subtitle
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.LEFT);
		this.titleLabel = new TextView(context);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		titleLabel.setGravity(Gravity.LEFT);
		titleLabel.setText(name);
		titleLabel.setPadding(0, (int) (4 * GameScene.screenDensity), 0, 0);
		Theme.applyTextColor(titleLabel);
		Theme.applyFont(titleLabel);
		textLayout.addView(titleLabel);

		// Corrupted rows pass "[corrupted]" as the description, so they always get a subtitle.
		if (null != description) {
			this.subtitleLabel = new TextView(context);
			subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			subtitleLabel.setGravity(Gravity.LEFT);
			subtitleLabel.setText(description);
			Theme.applyTextColor(subtitleLabel);
			// Caps the width at 24% of the screen width, e.g. 1080 px × 0.24 = 259.2, truncated to
			// 259 px.
			subtitleLabel
					.setMaxWidth((int) (GameScene.screenWidth * 0.24f));
			subtitleLabel.setPadding(0,
					(int) (2 * GameScene.screenDensity),
					0,
					(int) (3 * GameScene.screenDensity));
			textLayout.addView(subtitleLabel);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 2;
		this.addView(textLayout, layoutParams);

		// Completion: a tick when all levels are done, the count otherwise
		LinearLayout counts = new LinearLayout(context);
		counts.setOrientation(LinearLayout.VERTICAL);
		counts.setGravity(Gravity.CENTER);

		// The count shows unless the pack is complete. With 10 levels, currentLevel 4 gives "(
		// 4/10 )" and currentLevel 10 gives the tick slot. A pack with 0 levels always shows the
		// count, which is how corrupted rows (levelCount 0) display "???".
		if (levelCount <= 0 || currentLevel < levelCount) {
			this.countLabel = new TextView(context);
			countLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			countLabel.setPadding(((int) (5 * GameScene.screenDensity)), 0, 0, 0);
			countLabel
					.setText(corrupted ? "???" : "(" + " " + currentLevel + "/"
							+ levelCount + " )");
			Theme.applyTextColor(countLabel);
			countLabel.setGravity(Gravity.CENTER);
			counts.addView(countLabel);
		} else {
			// This image stays empty until setIcon supplies the tick bitmap.
			this.iconView = new ImageView(context);
			iconView.setPadding((int) (5 * GameScene.screenDensity), 0, 0, 0);
			counts.addView(iconView,
					(int) (32 * GameScene.screenDensity),
					(int) (32 * GameScene.screenDensity));
		}

		// The total appears only when there is some progress and a positive total, formatted by
		// FormatUtil.formatWithCommas.
		if (currentLevel > 0 && allLevels > 0) {
			this.totalLabel = new TextView(context);
			totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			totalLabel.setPadding((int) (5 * GameScene.screenDensity), 0, 0, 0);
			String numberString = FormatUtil.formatWithCommas(allLevels);
			totalLabel.setText("总计: " + numberString);
			Theme.applyTextColor(totalLabel);
			totalLabel.setGravity(Gravity.CENTER);
			counts.addView(totalLabel);
		}

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 3;
		this.addView(counts, layoutParams);
	}

	public final LevelInfo getLevel() {
		return level;
	}

	/**
	 * Called after sorting so the shown numbers follow the sorted order.
	 */
	public final void setNumber(int i) {
		this.numberLabel.setText("" + i + ".");
	}

	/**
	 * Does nothing on rows that show a count instead of the tick slot.
	 */
	final void setIcon(Bitmap starBitmap) {
		if (iconView != null) {
			iconView.setImageBitmap(starBitmap);
		}
	}

	public final String getName() {
		return name;
	}

}
