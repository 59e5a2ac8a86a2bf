// Level element LIGHT_LINEAR: fade direction and light colour.
package com.solrania.shakytower.level.elements.types;

import com.solrania.core.graphics.opengl2d.vertex.FadeDirection;
import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class LightLinear extends Element {
	private final ByteChoiceSetting direction = new ByteChoiceSetting();
	private final ShortSetting red = new ShortSetting();
	private final ShortSetting green = new ShortSetting();
	private final ShortSetting blue = new ShortSetting();

	/**
	 * Registers the direction byte first, then red, green and blue, so the colour channels follow
	 * the direction setting.
	 */
	public LightLinear() {
		super(BrickType.LIGHT_LINEAR);
		addSetting(direction);
		addSetting(red);
		addSetting(green);
		addSetting(blue);
	}

	/**
	 * getColor returns the fade direction, decoded from the stored byte through
	 * FadeDirection.fromValue; the colour itself is split over getValue, getSecond and getThird.
	 */
	public final FadeDirection getColor() {
		return FadeDirection.fromValue(direction.getValue());
	}

	/**
	 * Red comes from getValue; green and blue follow in getSecond and getThird.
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
