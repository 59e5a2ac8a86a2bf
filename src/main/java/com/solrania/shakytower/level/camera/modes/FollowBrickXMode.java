/*
 * Camera settings for FOLLOW_BRICK_X: a float value and then a short offset, read in that order by
 * readAll. getOffset widens the signed short to int, so a stored -1 comes back as -1.
 */
package com.solrania.shakytower.level.camera.modes;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.level.camera.CameraModeBase;
import com.solrania.shakytower.level.settings.FloatSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class FollowBrickXMode extends CameraModeBase {
	private final FloatSetting valueSetting = new FloatSetting();
	private final ShortSetting offsetSetting;
	public FollowBrickXMode() {
		super(CameraMode.FOLLOW_BRICK_X);

		addSetting(valueSetting);
		// The float is added before the short, so readAll reads four float bytes and then two
		// short bytes.
		offsetSetting = new ShortSetting();
		addSetting(offsetSetting);
	}
	public final float getValue() {
		return valueSetting.getValue();
	}
	public final int getOffset() {
		return offsetSetting.getValue();
	}
}
