// Level element NORMAL_CHECKPOINT: no settings, only its rectangle.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;

public final class NormalCheckpoint extends Element {
	public NormalCheckpoint() {
		super(BrickType.NORMAL_CHECKPOINT);
	}
}
