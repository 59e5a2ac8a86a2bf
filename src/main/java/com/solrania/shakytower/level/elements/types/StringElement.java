// Level element STRING: the number of links.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class StringElement extends Element {
	private final ShortSetting links = new ShortSetting();

	/**
	 * Registers the single links setting after the super call tags the element as
	 * BrickType.STRING.
	 */
	public StringElement() {
		super(BrickType.STRING);
		addSetting(links);
	}

	public final int getValue() {
		// Returns the stored link count; nothing is validated here.
		return links.getValue();
	}
}
