// CHECKPOINT parameters: the time limit in seconds for the time bonus.
package com.solrania.shakytower.level.param.types;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class SomeParameter extends ScenarioParameter {
	private final ShortSetting seconds = new ShortSetting();

	public SomeParameter() {
		super();
		addSetting(seconds);
	}

	public final int seconds() {
		return seconds.getValue();
	}
}
