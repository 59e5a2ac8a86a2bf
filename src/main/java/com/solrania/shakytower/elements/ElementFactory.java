/*
 * Maps a BrickType to the Element object that represents it in a level. The 22 types with
 * specialised behaviour each get their own no-argument subclass. Every other type falls through to
 * a plain Element that carries the given type.
 */
package com.solrania.shakytower.elements;

import com.solrania.shakytower.level.elements.types.ArrowElement;
import com.solrania.shakytower.level.elements.types.BlowerElement;
import com.solrania.shakytower.level.elements.types.BrickDistributor;
import com.solrania.shakytower.level.elements.types.BrickTypeChanger;
import com.solrania.shakytower.level.elements.types.BridgeElement;
import com.solrania.shakytower.level.elements.types.ButtonElement;
import com.solrania.shakytower.level.elements.types.CrawlerChain;
import com.solrania.shakytower.level.elements.types.FreezingCheckpoint;
import com.solrania.shakytower.level.elements.types.GlowWorm;
import com.solrania.shakytower.level.elements.types.Hinge;
import com.solrania.shakytower.level.elements.types.Key;
import com.solrania.shakytower.level.elements.types.LightCircular;
import com.solrania.shakytower.level.elements.types.LightLinear;
import com.solrania.shakytower.level.elements.types.LightSwitch;
import com.solrania.shakytower.level.elements.types.Lock;
import com.solrania.shakytower.level.elements.types.ModeChanger;
import com.solrania.shakytower.level.elements.types.NormalCheckpoint;
import com.solrania.shakytower.level.elements.types.Ring;
import com.solrania.shakytower.level.elements.types.ShowUp;
import com.solrania.shakytower.level.elements.types.StringElement;
import com.solrania.shakytower.level.elements.types.Teleport;
import com.solrania.shakytower.level.elements.types.Windmill;

public final class ElementFactory {
	/**
	 * A null brickType throws NullPointerException at the switch, so values from
	 * BrickType.fromCode must be checked first. Each call returns a new instance.
	 */
	public static Element create(final BrickType brickType) {
		switch (brickType) {
		// The subclass constructors take no argument, so each case alone decides which type the
		// returned object stands for; brickType is not passed on to them.
		case ARROW:
			return new ArrowElement();

		case BLOWER:
			return new BlowerElement();

		case BRICK_DISTRIBUTOR:
			return new BrickDistributor();

		case BRICKTYPE_CHANGER:
			return new BrickTypeChanger();

		case BRIDGE:
			return new BridgeElement();

		case BUTTON:
			return new ButtonElement();

		case CRAWLER_CHAIN:
			return new CrawlerChain();

		case FREEZING_CHECKPOINT:
			return new FreezingCheckpoint();

		case GLOW_WORM:
			return new GlowWorm();

		case HINGE:
			return new Hinge();

		case KEY:
			return new Key();

		case LIGHT_CIRCULAR:
			return new LightCircular();

		case LIGHT_LINEAR:
			return new LightLinear();

		case LIGHT_SWITCH:
			return new LightSwitch();

		case LOCK:
			return new Lock();

		case MODE_CHANGER:
			return new ModeChanger();

		case NORMAL_CHECKPOINT:
			return new NormalCheckpoint();

		case RING:
			return new Ring();

		case SHOW_UP:
			return new ShowUp();

		case STRING:
			return new StringElement();

		case TELEPORT:
			return new Teleport();

		case WINDMILL:
			return new Windmill();

		// Catches every type without its own case, such as NORMAL_BRICK or BALL; for example,
		// NORMAL_BRICK gives new Element(NORMAL_BRICK). A new subclass is never created here
		// unless a case for its type is added above.
		default:
			return new Element(brickType);

		}
	}
}
