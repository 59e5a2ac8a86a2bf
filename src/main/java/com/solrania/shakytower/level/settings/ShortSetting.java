/*
 * Value setting that reads a two-byte big-endian signed short from -32768 to 32767; getValue
 * returns it, or zero until read.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public final class ShortSetting extends Setting {
	private short value;
	public ShortSetting() {
		super(SettingType.VALUE);
	}
	public final short getValue() {
		return value;
	}
	@Override
	public final void read(DataInputStream in) throws IOException {
		value = in.readShort();
	}
}
