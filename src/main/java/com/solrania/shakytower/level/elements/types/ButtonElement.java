// Level element BUTTON: the colour index, matched with SHOW_UP elements.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class ButtonElement extends Element {
	private final ByteChoiceSetting color = new ByteChoiceSetting();

	public ButtonElement() {
		super(BrickType.BUTTON);
		addSetting(color);
	}

	public final int getValue() {
		return color.getValue();
	}
}
