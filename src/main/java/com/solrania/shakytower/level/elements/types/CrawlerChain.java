// Level element CRAWLER_CHAIN: number of parts, part size and anchor side (0-3).
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class CrawlerChain extends Element {
	private final ShortSetting parts = new ShortSetting();
	private final ShortSetting size = new ShortSetting();
	private final ByteChoiceSetting side = new ByteChoiceSetting();

	/**
	 * Registers three settings in the order parts, size, side; the getters below read them by
	 * name, not by that order.
	 */
	public CrawlerChain() {
		super(BrickType.CRAWLER_CHAIN);
		addSetting(parts);
		addSetting(size);
		addSetting(side);
	}

	public final int getValue() {
		return parts.getValue();
	}

	public final int getSecond() {
		return size.getValue();
	}

	/**
	 * getFirst yields the side (0 to 3), the setting registered third; the parts count, registered
	 * first, comes from getValue.
	 */
	public final int getFirst() {
		return side.getValue();
	}
}
