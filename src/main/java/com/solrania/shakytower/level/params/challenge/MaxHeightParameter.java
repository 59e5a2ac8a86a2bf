// MAX_HEIGHT parameters: how many bricks the player may drop.
package com.solrania.shakytower.level.params.challenge;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class MaxHeightParameter extends ScenarioParameter {
	private final ShortSetting maxBlocks = new ShortSetting();

	/**
	 * Registers the single maxBlocks setting after the base constructor call.
	 */
	public MaxHeightParameter() {
		super();
		addSetting(maxBlocks);
	}

	public final int getMaxBlocks() {
		// Returns the allowed drop count as stored, read fresh on each call.
		return maxBlocks.getValue();
	}
}
