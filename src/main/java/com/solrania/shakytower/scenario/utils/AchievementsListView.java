/*
 * List view for achievements that wires its own click listener at construction. It only gets rows
 * when loadAchievements builds a fresh adapter from the stored achievements.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class AchievementsListView extends ListView {

	private final Context context;

	public AchievementsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A cache color hint of 0 keeps the list transparent while scrolling, so the scene behind
		// shows through.
		this.setCacheColorHint(0);
		this.setOnItemClickListener(new AchievementsItemClickListener(this));
	}

	public final void loadAchievements() {
		this.setAdapter(new AchievementsAdapter(context));
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}
