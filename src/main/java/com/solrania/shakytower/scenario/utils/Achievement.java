/*
 * Tracks one achievement's progress toward a goal and loads its title, description and default
 * goal from string resources named after the given name. addProgress reports the one call that
 * first reaches the goal. markCompleted then submits the achievement through WebNetManager, at
 * most once until reset clears the flag.
 */
package com.solrania.shakytower.scenario.utils;

import com.solrania.shakytower.LoadingScreen;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.billing.WebNetManager;

public final class Achievement {
	private final int index;
	private String title = "";
	private String description = "";
	private int progress = 0;
	private int goal;
	private int order;

	/**
	 * The first argument is passed on as the order, not the index, and a goal of 0 makes the goal
	 * come from resources.
	 */
	public Achievement(int index, String name, final int progress,
			final boolean completed) {
		this(index, name, progress, completed, 0);
	}

	public Achievement(int order, String name, final int progress,
			final boolean completed, final int goal) {
		final LoadingScreen game = STActivity.game;
		// The index is the resource id of the full name, taken before the name is shortened, so a
		// name shorter than six characters throws when substring runs.
		this.index = game.getStringResId(name);
		// strip the six-character suffix of the resource name
		name = name.substring(0, name.length() - 6);
		this.title = game.getStringByName(name + "_title");
		this.description = game.getStringByName(name + "_desc");
		// A goal of 0 means use the name_target string, and if that text is not an integer the
		// goal falls back to 1.
		if (goal == 0) {
			try {
				this.goal = Integer.parseInt(game.getStringByName(name
						+ "_target"));
			} catch (final NumberFormatException e) {
				this.goal = 1;
			}
		} else {
			this.goal = goal;
		}
		this.progress = progress;
		this.completed = completed;
		this.order = order;
	}

	public int getIndex() {
		return index;
	}

	private boolean completed;

	/**
	 * Returns true only for the call that crosses the goal. With goal 10 and progress 8, adding 3
	 * gives 11 and returns true, and any later call returns false because the goal was already
	 * reached.
	 */
	public boolean addProgress(final int amount) {
		boolean wasNew = false;
		final boolean wasReached = isReached();
		if (!wasReached) {
			completed = false;
		}
		progress += amount;
		if (!wasReached && isReached()) {
			wasNew = true;
		}
		return wasNew;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Submits before setting the flag, so repeated calls after completion submit nothing.
	 */
	public void markCompleted() {
		if (!completed && isReached()) {
			WebNetManager.submitAchievement(this);
			completed = true;
		}
	}

	public int getGoal() {
		return goal;
	}

	public boolean isReached() {
		return progress >= goal;
	}

	public void reset() {
		progress = 0;
		completed = false;
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getOrder() {
		return order;
	}
}
