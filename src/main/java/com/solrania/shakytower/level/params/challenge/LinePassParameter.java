// LINE_PASS parameters: the height of the line to pass and the time limit in seconds for the time bonus.
package com.solrania.shakytower.level.params.challenge;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.FloatSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class LinePassParameter extends ScenarioParameter {
	private final FloatSetting targetHeight = new FloatSetting();
	private final ShortSetting timeLimit = new ShortSetting();

	public LinePassParameter() {
		super();
		addSetting(targetHeight);
		addSetting(timeLimit);
	}

	public final float getTargetHeight() {
		return targetHeight.getValue();
	}

	public final int getTimeLimit() {
		return timeLimit.getValue();
	}
}
