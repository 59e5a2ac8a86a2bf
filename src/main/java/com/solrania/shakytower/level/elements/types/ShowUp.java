// Level element SHOW_UP: the colour index, matched with BUTTON elements.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class ShowUp extends Element {
	private final ByteChoiceSetting color = new ByteChoiceSetting();

	public ShowUp() {
		super(BrickType.SHOW_UP);
		addSetting(color);
	}

	public final int getValue() {
		return color.getValue();
	}
}
