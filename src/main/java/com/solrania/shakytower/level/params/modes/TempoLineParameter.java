// TEMPO_LINE parameters: the target height and the height of the moving line band.
package com.solrania.shakytower.level.params.modes;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.FloatSetting;

public final class TempoLineParameter extends ScenarioParameter {
	private final FloatSetting targetHeight = new FloatSetting();
	private final FloatSetting lineHeight = new FloatSetting();

	public TempoLineParameter() {
		super();
		addSetting(targetHeight);
		addSetting(lineHeight);
	}

	public final float getTargetHeight() {
		return targetHeight.getValue();
	}

	public final float getLineHeight() {
		return lineHeight.getValue();
	}
}
