/*
 * Base for choice settings: read stores one raw signed byte, and each subclass defines what object
 * getValue builds from it.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class ChoiceSetting extends Setting {
	protected byte value;
	public ChoiceSetting() {
		super(SettingType.CHOICE);
	}
	public abstract Object getValue();

	@Override
	public final void read(DataInputStream in) throws IOException {
		value = in.readByte();
	}
}
