/*
 * A HUD counter that draws an icon and a text label holding a running total. add() changes the
 * total and refreshes the label text at once; there is no per-frame logic.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.ScreenElement;
import com.solrania.core.graphics.opengl2d.ui.TextLabel;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;

public final class CounterLabel extends ScreenElement {

	private int count = 0;
	private final Platform icon;
	private final TextLabel label;

	public CounterLabel(float posX, float posY) {
		super(posX, posY);
		icon = new Platform(14, 14);
		// The icon is offset on y by half its height relative to the label's baseline position.
		icon.setPosition(posX, posY + icon.height / 2);
		label = new TextLabel(posX + 10, posY, count + "", 0.6f);
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {}

	@Override
	public final void update() {
		GameScene.batchSprite(104, icon);
		label.update();
	}

	/**
	 * Negative numbers lower the count; no bound is applied.
	 */
	public final void add(int number) {
		count += number;
		label.setText(count + "");
	}
}
