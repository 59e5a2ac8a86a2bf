// Underground world settings of a level: whether quakes happen, the base time between quakes in
// milliseconds and the usual number of falling debris pieces.
package com.solrania.shakytower.level.state.worlds;

import com.solrania.shakytower.level.settings.CheckboxSetting;
import com.solrania.shakytower.level.settings.ShortSetting;
import com.solrania.shakytower.level.state.Notification;

public final class UndergroundSaveState extends Notification {
	private final CheckboxSetting timedMode = new CheckboxSetting();
	private final ShortSetting duration = new ShortSetting();
	private final ShortSetting debrisCount = new ShortSetting();

	public UndergroundSaveState() {
		super();
		addSetting(timedMode);
		addSetting(duration);
		addSetting(debrisCount);
	}

	public final boolean isTimedMode() {
		return timedMode.isChecked();
	}

	public final int getDuration() {
		return duration.getValue();
	}

	public final int getDebrisCount() {
		return debrisCount.getValue();
	}
}
