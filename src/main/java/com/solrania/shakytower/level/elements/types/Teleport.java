// Level element TELEPORT: row and column (1-3) of the ring; rings of one row are linked.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class Teleport extends Element {
	private final ByteChoiceSetting row = new ByteChoiceSetting();
	private final ByteChoiceSetting col = new ByteChoiceSetting();

	public Teleport() {
		super(BrickType.TELEPORT);
		addSetting(row);
		addSetting(col);
	}

	public final int getValue() {
		return row.getValue();
	}

	public final int getSecond() {
		return col.getValue();
	}
}
