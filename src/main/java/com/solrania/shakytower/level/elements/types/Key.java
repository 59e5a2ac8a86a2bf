// Level element KEY: the colour index, matched with LOCK elements.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class Key extends Element {
	private final ByteChoiceSetting color = new ByteChoiceSetting();

	public Key() {
		super(BrickType.KEY);
		addSetting(color);
	}

	public final int getValue() {
		return color.getValue();
	}
}
