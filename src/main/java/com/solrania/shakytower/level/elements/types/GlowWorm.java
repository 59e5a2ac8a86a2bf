// Level element GLOW_WORM: the colour of its light.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ShortSetting;

public final class GlowWorm extends Element {
	private final ShortSetting red = new ShortSetting();
	private final ShortSetting green = new ShortSetting();
	private final ShortSetting blue = new ShortSetting();

	/**
	 * Registers the colour channels in red, green, blue order, one ShortSetting each.
	 */
	public GlowWorm() {
		super(BrickType.GLOW_WORM);
		addSetting(red);
		addSetting(green);
		addSetting(blue);
	}

	/**
	 * Each of the three getters reads one channel fresh on every call; no combined colour value is
	 * built here.
	 */
	public final int getRed() {
		return red.getValue();
	}

	public final int getGreen() {
		return green.getValue();
	}

	public final int getBlue() {
		return blue.getValue();
	}
}
