/*
 * Builds the vertical card shown for one level. From top to bottom it holds the "chapter.level"
 * title, the level name, a stack of icons, a status text and a start button. The Level's state
 * decides which icons and button are visible and what the status text says. All texts share the
 * colour state list from the level's callback. The level and start button are package-visible so
 * StartClickListener can check the clicked view and start the level.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.full.tencent.R;

public final class LevelCard extends LinearLayout {

	final Level level;
	private final int chapter;
	private TextView titleView;
	private TextView nameView;
	private ImageView checkView;
	private ImageView statusIcon;
	private TextView statusText;
	private ImageView artifactView;
	FrameLayout iconFrame;
	Button startButton;

	public LevelCard(final Context context, final Level level, int levelNumber,
			final int chapter) {
		super(context);
		this.level = level;
		this.chapter = chapter;
		// The check image shows the icon of the level's challenge, not a plain tick.
		final int statusRes = level.getChallenge().getIconRes();
		final String levelName = level.getName();
		this.titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		titleView.setGravity(Gravity.CENTER);
		// For chapter 2 and level number 3 the title reads "等级 2.3".
		titleView.setText("等级 " + String.valueOf(chapter) + "."
				+ String.valueOf(levelNumber));
		this.nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
		nameView.setGravity(Gravity.CENTER);
		nameView.setText(levelName);

		this.checkView = new ImageView(context);
		checkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		checkView.setImageResource(statusRes);
		checkView.setPadding(4, 0, 4, 4);

		this.statusIcon = new ImageView(context);
		statusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

		this.artifactView = new ImageView(context);
		artifactView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// A FrameLayout stacks its children, so the challenge icon, the status icon and the
		// artifact badge are drawn over one another, the artifact on top.
		this.iconFrame = new FrameLayout(context);
		iconFrame.setPadding(0, (int) (5 * GameScene.screenDensity), 0,
				(int) (5 * GameScene.screenDensity));
		iconFrame.addView(checkView);
		iconFrame.addView(statusIcon);
		iconFrame.addView(artifactView);

		this.statusText = new TextView(context);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		statusText.setGravity(Gravity.CENTER);
		// The status text has a fixed height of 44 dp, which fits the two-line finished text.
		statusText.setHeight((int) (44 * GameScene.screenDensity));

		this.startButton = new Button(context);
		startButton.setText("开始!");
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		startButton.setTextColor(Color.WHITE);
		startButton.setBackgroundResource(R.drawable.buttonbackground);
		startButton.setOnClickListener(new StartClickListener(this));

		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		addView(titleView);
		addView(nameView);
		addView(iconFrame, new FrameLayout.LayoutParams(
				(int) (64 * GameScene.screenDensity),
				(int) (64 * GameScene.screenDensity), Gravity.CENTER));
		addView(statusText);
		addView(startButton, (int) (95 * GameScene.screenDensity),
				(int) (50 * GameScene.screenDensity));
		// States without a case here keep this empty text and the default visibility.
		String stateString = "";
		// Display artifact state
		if (UserSettings.getInstance().isArtifactFound(level)) {
			artifactView.setImageResource(R.drawable.artifact_gained);
		}
		switch (level.getState()) {
		// Locked levels hide the challenge icon and the start button and show cropped frame 117 as
		// the status icon.
		case LOCKED:
			stateString = "锁定";
			checkView.setVisibility(View.INVISIBLE);
			statusIcon.setImageBitmap(GameScene.cropFrame(117));
			startButton.setVisibility(View.INVISIBLE);
			break;
		// Unlike LOCKED, no status icon is set, so only the text and any artifact badge appear.
		case LOCKED_DEMO:
			stateString = "仅限\n完整版本";
			checkView.setVisibility(View.INVISIBLE);
			startButton.setVisibility(View.INVISIBLE);
			break;
		case OPENED_OMITTED:
		case OPENED:
			stateString = "没有完成";
			checkView.setVisibility(View.VISIBLE);
			break;
		case FINISHED:
			// A finished card reads, for example, "记录: <stars> (<record>)" followed by a line "完成:
			// <progress>x". The record part is left out only when the record is the empty string,
			// so a null record is still appended.
			String title = "记录: " + FormatUtil.formatWithCommas(level.getStars());
			if (!"".equals(level.getRecord())) {
				title += " (" + level.getRecord() + ")";
			}
			title += "\n完成: ";
			title += String.valueOf(level.getProgress()) + "x";
			stateString = title;
			checkView.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.tick);
			break;
		}
		statusText.setText(stateString);
		// A single ColorStateList colours the title, name and status text.
		final ColorStateList stateList = level.getCallback().getColorStates();
		titleView.setTextColor(stateList);
		nameView.setTextColor(stateList);
		Theme.applyFont(nameView);
		Theme.applyFont(titleView);
		Theme.applyFont(startButton);
		statusText.setTextColor(stateList);
	}

}
