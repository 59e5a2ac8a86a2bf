// Level element BRICK_DISTRIBUTOR: frequency (bricks per second), brick mode and brick type of the spawner.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.scenario.mode.Mode;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;
import com.solrania.shakytower.level.settings.FloatSetting;

public final class BrickDistributor extends Element {
	private final FloatSetting frequency = new FloatSetting();
	private final ByteChoiceSetting mode = new ByteChoiceSetting();
	private final ByteChoiceSetting brick = new ByteChoiceSetting();

	public BrickDistributor() {
		super(BrickType.BRICK_DISTRIBUTOR);
		addSetting(frequency);
		addSetting(mode);
		addSetting(brick);
	}

	public final float getValue() {
		return frequency.getValue();
	}

	// A new Mode each call, built from the stored ModeType code.
	public final Mode getMode() {
		return ModeFactory.create(ModeType.fromCode(mode.getValue()));
	}

	public final com.solrania.shakytower.brick.BrickType getBrickType() {
		return com.solrania.shakytower.brick.BrickType.fromCode(brick.getValue());
	}
}
