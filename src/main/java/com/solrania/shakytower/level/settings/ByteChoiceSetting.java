/*
 * Choice setting that reads one signed byte from the stream; getValue returns it as read, or zero
 * before read is called.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public final class ByteChoiceSetting extends Setting {
	private byte value;
	public ByteChoiceSetting() {
		super(SettingType.CHOICE);
	}
	public final byte getValue() {
		return value;
	}

	@Override
	public final void read(DataInputStream in) throws IOException {
		value = in.readByte();
	}
}
