/*
 * A static HUD bar, 48 high and as wide as given, centred at x 0 and drawn with sprite id 115 on
 * every update.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;

public final class Ledge extends Drawable2 {

	private final Platform bar;

	public Ledge(float yPos, float width) {
		bar = new Platform(width, 48);
		bar.setPosition(0, yPos);
		// Vertices 0 and 1 get alpha 170 and vertices 2 and 3 get 0, so the bar fades to
		// transparent across its height.
		bar.setAlpha0(170);
		bar.setAlpha1(170);
		bar.setAlpha2(0);
		bar.setAlpha3(0);
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {}

	@Override
	public final void update() {
		GameScene.batchSprite(115, bar);
	}
}
