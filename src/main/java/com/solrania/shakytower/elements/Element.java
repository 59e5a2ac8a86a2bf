/*
 * Holds a BrickType plus an optional short parameter, which is read after the inherited settings
 * and stays 0 when absent.
 */
package com.solrania.shakytower.elements;

import com.solrania.shakytower.level.settings.SettingsGroup;

import java.io.DataInputStream;
import java.io.IOException;

public class Element extends SettingsGroup {
	protected final BrickType brickType;
	protected int parameter = 0;
	// When set, an extra short parameter follows the settings in the stream
	protected boolean hasParameter;

	public Element(BrickType bt) {
		super();
		this.brickType = bt;
		this.hasParameter = false;
	}

	public final int getParameter() {
		return this.parameter;
	}

	@Override
	public final void readAll(DataInputStream dis) throws IOException {
		super.readAll(dis);
		// This must come after super.readAll, because the short sits after the settings in the
		// stream.
		if (hasParameter) {
			this.parameter = dis.readShort();
		}
	}
}
