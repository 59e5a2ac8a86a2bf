// Level element BLOWER: the blowing force, its sign gives the direction.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.FloatSetting;

public final class BlowerElement extends Element {
	private final FloatSetting force = new FloatSetting();

	public BlowerElement() {
		super(BrickType.BLOWER);
		addSetting(force);
	}

	public final float getValue() {
		return force.getValue();
	}
}
