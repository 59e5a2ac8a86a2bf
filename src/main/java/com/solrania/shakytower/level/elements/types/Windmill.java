// Level element WINDMILL: no settings, only its rectangle.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;

public final class Windmill extends Element {
	public Windmill() {
		super(BrickType.WINDMILL);
	}
}
