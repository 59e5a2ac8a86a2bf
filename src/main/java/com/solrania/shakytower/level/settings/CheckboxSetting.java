/*
 * Checkbox setting that reads one byte as a boolean, where any nonzero byte is true; isChecked
 * returns false until read runs.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;

public final class CheckboxSetting extends Setting {
    private boolean checked;

    public CheckboxSetting() {
        super(SettingType.CHECKBOX);
    }

    @Override
    public final void read(DataInputStream in) throws IOException {
        checked = in.readBoolean();
    }

    public final boolean isChecked() {
        return checked;
    }
}
