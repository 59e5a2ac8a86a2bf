/*
 * Camera settings for FIXED holding one float. readAll reads four bytes into it, and getValue
 * returns that float, or zero before any read.
 */
package com.solrania.shakytower.level.camera.modes;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.level.camera.CameraModeBase;
import com.solrania.shakytower.level.settings.FloatSetting;

public final class FixedMode extends CameraModeBase {
	private final FloatSetting valueSetting = new FloatSetting();
	public FixedMode() {
		super(CameraMode.FIXED);

		addSetting(valueSetting);
	}
	public final float getValue() {
		return valueSetting.getValue();
	}
}
