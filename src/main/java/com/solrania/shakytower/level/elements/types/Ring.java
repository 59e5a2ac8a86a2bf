// Level element RING: number of segments and segment size.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.FloatSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class Ring extends Element {
	private final ShortSetting segments = new ShortSetting();
	private final FloatSetting size = new FloatSetting();

	/**
	 * Registers the segment count as a ShortSetting and the segment size as a FloatSetting, so
	 * only the size can be fractional.
	 */
	public Ring() {
		super(BrickType.RING);
		addSetting(segments);
		addSetting(size);
	}

	public final int getValue() {
		return segments.getValue();
	}

	/**
	 * getSecond returns the size as a float, unlike the int segment count from getValue.
	 */
	public final float getSecond() {
		return size.getValue();
	}
}
