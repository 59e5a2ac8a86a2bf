// Level element HINGE: where the hook is (AnchorType code) and the corner it hangs from.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.bodies.AnchorType;
import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

public final class Hinge extends Element {
	private final ByteChoiceSetting anchor = new ByteChoiceSetting();
	private final ByteChoiceSetting corner = new ByteChoiceSetting();

	public Hinge() {
		super(BrickType.HINGE);
		addSetting(anchor);
		addSetting(corner);
	}

	public final AnchorType getValue() {
		return AnchorType.fromCode(anchor.getValue());
	}

	public final int getFirst() {
		return corner.getValue();
	}
}
