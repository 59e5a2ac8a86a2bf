/*
 * The final step of ColorCycleBlock's fade sequence. Once the restore tween finishes, it adds the
 * target brick back to the world at the sprite's current position.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.shakytower.BrickTower;

final class FadeSequenceEnd implements FadeListener {
	
	final FadeSequenceStart parent;
	private final BrickTower world;
	private final ColorCycleBlock target;

	FadeSequenceEnd(FadeSequenceStart parent, BrickTower world, ColorCycleBlock target) {
		this.parent = parent;
		this.world = world;
		this.target = target;
	}

	@Override
	public final void onFinished() {
		world.addBrick(target, target.sprite.posX, target.sprite.posY);
	}
}
