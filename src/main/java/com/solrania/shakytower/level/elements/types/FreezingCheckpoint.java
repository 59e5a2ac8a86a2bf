// Level element FREEZING_CHECKPOINT: no settings, only its rectangle.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;

public final class FreezingCheckpoint extends Element {
	public FreezingCheckpoint() {
		super(BrickType.FREEZING_CHECKPOINT);
	}
}
