// Moon world settings of a level: how many drifting particles are shown and whether the moon's
// shadow is animated.
package com.solrania.shakytower.level.state.worlds;

import com.solrania.shakytower.level.settings.CheckboxSetting;
import com.solrania.shakytower.level.settings.ShortSetting;
import com.solrania.shakytower.level.state.Notification;

public final class MoonSaveState extends Notification {
	private final ShortSetting particleCount = new ShortSetting();
	private final CheckboxSetting animated = new CheckboxSetting();

	public MoonSaveState() {
		super();
		addSetting(particleCount);
		addSetting(animated);
	}

	public final int getParticleCount() {
		return particleCount.getValue();
	}

	public final boolean isAnimated() {
		return animated.isChecked();
	}
}
