/*
 * Ordered list of settings that readAll fills back to back from one stream. The order of
 * addSetting calls is the order of fields in the stream.
 */
package com.solrania.shakytower.level.settings;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SettingsGroup {
    protected final ArrayList children;

    public SettingsGroup() {
        children = new ArrayList();
    }

    public final void addSetting(Setting setting) {
        children.add(setting);
    }

    public void readAll(DataInputStream in) throws IOException {
        // Each setting reads in turn from the current stream position; an IOException stops the
        // loop and leaves the later settings at their defaults.
        for (int i = 0; i < children.size(); i++)
            ((Setting) children.get(i)).read(in);
    }
}
