// Level element LIGHT_CIRCULAR: light colour and whether it follows the camera.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.CheckboxSetting;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class LightCircular extends Element {
	private final ShortSetting red = new ShortSetting();
	private final ShortSetting green = new ShortSetting();
	private final ShortSetting blue = new ShortSetting();
	private final CheckboxSetting following = new CheckboxSetting();

	/**
	 * Registers red, green and blue before the following flag, four settings in all.
	 */
	public LightCircular() {
		super(BrickType.LIGHT_CIRCULAR);
		addSetting(red);
		addSetting(green);
		addSetting(blue);
		addSetting(following);
	}

	/**
	 * getValue, getSecond and getThird return red, green and blue, matching the registration order
	 * of the colour channels.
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

	/**
	 * Reads the checkbox state of the fourth setting, which is not a ShortSetting, so it yields a
	 * boolean rather than a channel value.
	 */
	public final boolean getFlag() {
		return following.isChecked();
	}
}
