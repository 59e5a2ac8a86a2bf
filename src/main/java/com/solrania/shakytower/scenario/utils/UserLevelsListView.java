/*
 * List of the levels in one folder. loadLevels installs a FileLister adapter for that folder, and
 * findNextLevel walks the adapter to find the level after a named one. loadLevels must run before
 * findNextLevel, which reads getAdapter.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.solrania.shakytower.levels.Level;

public final class UserLevelsListView extends ListView {

	private final Context context;

	public UserLevelsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setCacheColorHint(0);
		this.setOnItemClickListener(new UserLevelsItemClickListener(this));
	}

	public final void loadLevels(String folder) {
		this.setAdapter(new FileLister(folder, context));
	}

	/**
	 * Returns the level following the given one, wrapping around to the first
	 * level, or null if the given level is not in the list.
	 */
	public final Level findNextLevel(String currentLevel) {
		final int count = this.getAdapter().getCount();
		String labelName;

		// Scans linearly, matching names through getView. A match at i = count - 1 wraps to 0, so
		// with 5 levels the fifth leads to the first, and a single level leads to itself. No
		// match, or an empty list, returns null.
		for (int i = 0; i < count; ++i) {
			LevelItemView levelItemView = (LevelItemView) this.getAdapter()
					.getView(i, null, null);
			labelName = levelItemView.getName();
			if (labelName.equals(currentLevel)) {
				int next = (i < count - 1) ? i + 1 : 0;
				LevelItemView nextLevelItemView = (LevelItemView) this
						.getAdapter().getView(next, null, null);
				return new Level(nextLevelItemView.getLevel(),
						nextLevelItemView.getName());
			}
		}

		return null;
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}
