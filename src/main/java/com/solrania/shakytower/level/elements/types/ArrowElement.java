// Level element ARROW: the value the arrow effect shows.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ShortSetting;

/**
 * Holds a single ShortSetting, registered in the constructor through addSetting.
 */
public final class ArrowElement extends Element {
	private final ShortSetting value = new ShortSetting();

	/**
	 * The super call fixes the element's type as BrickType.ARROW before the value setting is
	 * registered.
	 */
	public ArrowElement() {
		super(BrickType.ARROW);
		addSetting(value);
	}

	public final int getValue() {
		// Reads the setting on every call; no copy is kept.
		return value.getValue();
	}
}
