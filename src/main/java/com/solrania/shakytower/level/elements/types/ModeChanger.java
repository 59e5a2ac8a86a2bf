// Level element MODE_CHANGER: the brick mode the level switches to.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.scenario.mode.Mode;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class ModeChanger extends Element {
	private final ByteChoiceSetting mode = new ByteChoiceSetting();

	public ModeChanger() {
		super(BrickType.MODE_CHANGER);
		addSetting(mode);
	}

	// A new Mode each call, built from the stored ModeType code.
	public final Mode getValue() {
		return ModeFactory.create(ModeType.fromCode(mode.getValue()));
	}
}
