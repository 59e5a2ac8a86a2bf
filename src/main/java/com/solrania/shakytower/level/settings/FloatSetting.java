/*
 * Value setting that reads a four-byte big-endian float from the stream; getValue returns it, or
 * zero before any read.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public final class FloatSetting extends Setting {
    private float value;

    public FloatSetting() {
        super(SettingType.VALUE);
    }

    public final float getValue() {
        return value;
    }

    @Override
    public final void read(DataInputStream in) throws IOException {
        value = in.readFloat();
    }
}
