// Level element LIGHT_SWITCH: the global light colour it switches to.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class LightSwitch extends Element {
	private final ShortSetting red = new ShortSetting();
	private final ShortSetting green = new ShortSetting();
	private final ShortSetting blue = new ShortSetting();

	/**
	 * Registers three ShortSettings in red, green, blue order, the same layout as GlowWorm but
	 * read through the getValue, getSecond and getThird names.
	 */
	public LightSwitch() {
		super(BrickType.LIGHT_SWITCH);
		addSetting(red);
		addSetting(green);
		addSetting(blue);
	}

	/**
	 * Each call reads the current setting value; getValue is the red channel, and the other two
	 * getters return green and blue.
	 */
	public final int getValue() {
		return red.getValue();
	}

	public final int getSecond() {
		return green.getValue();
	}

	public final int getThird() {
		return blue.getValue();
	}
}
