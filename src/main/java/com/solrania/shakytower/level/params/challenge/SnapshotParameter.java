// SNAPSHOT parameters: target height, bonus height and the countdown in milliseconds.
package com.solrania.shakytower.level.params.challenge;

import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class SnapshotParameter extends ScenarioParameter {
	private final ShortSetting targetHeight = new ShortSetting();
	private final ShortSetting bonusHeight = new ShortSetting();
	private final ShortSetting countdown = new ShortSetting();

	/**
	 * Registers target height, bonus height and countdown in that order, all as ShortSettings, so
	 * the heights are whole numbers.
	 */
	public SnapshotParameter() {
		super();
		addSetting(targetHeight);
		addSetting(bonusHeight);
		addSetting(countdown);
	}

	public final int getTargetHeight() {
		return targetHeight.getValue();
	}

	public final int getBonusHeight() {
		return bonusHeight.getValue();
	}

	/**
	 * The countdown is stored in milliseconds, as the getter name says; for example, a stored 3000
	 * means three seconds.
	 */
	public final int getCountdownMillis() {
		return countdown.getValue();
	}
}
