// Level element BRICKTYPE_CHANGER: the brick type the level switches to.
package com.solrania.shakytower.level.elements.types;

import com.solrania.shakytower.elements.BrickType;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.level.settings.ByteChoiceSetting;

/**
 * Two BrickType classes meet here: the imported one from the elements package names this element,
 * while the one from the brick package is the value it yields.
 */
public final class BrickTypeChanger extends Element {
	private final ByteChoiceSetting brick = new ByteChoiceSetting();

	public BrickTypeChanger() {
		super(BrickType.BRICKTYPE_CHANGER);
		addSetting(brick);
	}

	public final com.solrania.shakytower.brick.BrickType getValue() {
		// Decodes the stored byte code through fromCode on each call.
		return com.solrania.shakytower.brick.BrickType.fromCode(brick.getValue());
	}
}
