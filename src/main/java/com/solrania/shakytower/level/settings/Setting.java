/*
 * Base of the setting types: it records a SettingType, and each subclass's read takes its own
 * bytes from the stream.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Setting {
    protected final SettingType type;

    public Setting(SettingType type) {
        this.type = type;
    }

    public abstract void read(DataInputStream in) throws IOException;
}
