/*
 * Settings group tagged with the CameraMode it configures; subclasses add the settings for that
 * mode.
 */
package com.solrania.shakytower.level.camera;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.level.settings.SettingsGroup;

public class CameraModeBase extends SettingsGroup {
	protected final CameraMode type;
	public CameraModeBase(CameraMode type) {
		this.type = type;
	}
	public final CameraMode getType() {
		return type;
	}
}
