/*
 * Holds one level's value and label with a dirty flag. setValue marks the record dirty, while
 * setEntry binds key and level and clears the flag, so a value set before setEntry counts as
 * clean.
 */
package com.solrania.shakytower.scenario.utils;

public final class LevelRecord {

	private String key;
	private String label;
	private int value;
	private int level;

	private boolean dirty = false;

	public final int getValue() {
		return value;
	}

	public final void setValue(int v) {
		value = v;
		dirty = true;
	}

	public final void setLabel(String l) {
		label = l;
	}

	public final void setEntry(String key, int level) {
		this.key = key;
		dirty = false;
		this.level = level;
	}

	public final String getLabel() {
		return label;
	}
}
