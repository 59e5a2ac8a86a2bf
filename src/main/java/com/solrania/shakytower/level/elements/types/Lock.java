// Level element LOCK: the colour index, matched with KEY elements.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class Lock extends Element {
	private final ByteChoiceSetting color = new ByteChoiceSetting();

	public Lock() {
		super(BrickType.LOCK);
		addSetting(color);
	}

	public final int getValue() {
		return color.getValue();
	}
}
