/*
 * The middle step of ColorCycleBlock's fade sequence, run when the growth tween ends. It hands the
 * size tween over to a FadeSequenceEnd listener and starts both tweens back toward scale 1 and
 * alpha 255 over 500.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.shakytower.BrickTower;

final class FadeSequenceStart implements FadeListener {
	
	final ColorCycleBlock owner;
	private final BrickTower world;
	private final ColorCycleBlock target;

	FadeSequenceStart(ColorCycleBlock owner, BrickTower world, ColorCycleBlock target) {
		this.owner = owner;
		this.world = world;
		this.target = target;
	}

	@Override
	public final void onFinished() {
		// The listener is swapped before fadeTo is called, so the finish of this restore tween
		// goes to FadeSequenceEnd and does not come back here.
		owner.sizeTween.setListener(new FadeSequenceEnd(this, world, target));
		owner.sizeTween.fadeTo(1f, 500);
		owner.alphaTween.fadeTo(255f, 500);
	}
}
