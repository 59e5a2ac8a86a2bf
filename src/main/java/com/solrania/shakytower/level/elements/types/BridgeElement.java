// Level element BRIDGE: the number of parts.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class BridgeElement extends Element {
	private final ShortSetting parts = new ShortSetting();

	/**
	 * Registers the single parts setting after the super call tags the element as
	 * BrickType.BRIDGE.
	 */
	public BridgeElement() {
		super(BrickType.BRIDGE);
		addSetting(parts);
	}

	public final int getValue() {
		// Returns the parts count straight from the setting, with no range check here.
		return parts.getValue();
	}
}
