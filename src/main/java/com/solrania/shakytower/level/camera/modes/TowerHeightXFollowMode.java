/*
 * Camera settings for TOWER_HEIGHT_X_FOLLOW with one float that readAll fills from four stream
 * bytes. Unlike the other single-float modes, it has no getter for the value.
 */
package com.solrania.shakytower.level.camera.modes;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.level.camera.CameraModeBase;
import com.solrania.shakytower.level.settings.FloatSetting;

public final class TowerHeightXFollowMode extends CameraModeBase {
	private final FloatSetting valueSetting = new FloatSetting();
	public TowerHeightXFollowMode() {
		super(CameraMode.TOWER_HEIGHT_X_FOLLOW);

		addSetting(valueSetting);
	}
}
