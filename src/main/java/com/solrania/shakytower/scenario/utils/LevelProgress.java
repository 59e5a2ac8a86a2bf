package com.solrania.shakytower.scenario.utils;

/**
 * Result of UserSettings.getPackProgress for one pack, handed to PackItemView.
 */
public final class LevelProgress {
	public int score; // compared against the number of levels in the pack
	public int target; // shown as the pack's total
}
