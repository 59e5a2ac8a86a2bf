// CONST_HEIGHT parameters: the height to keep and the spawn delay in milliseconds.
package com.solrania.shakytower.level.param.types;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class HeightParameter extends ScenarioParameter {
	private final ShortSetting height = new ShortSetting();
	private final ShortSetting delay = new ShortSetting();

	public HeightParameter() {
		super();
		addSetting(height);
		addSetting(delay);
	}

	public final int getHeight() {
		return height.getValue();
	}

	public final int getDelay() {
		return delay.getValue();
	}
}
