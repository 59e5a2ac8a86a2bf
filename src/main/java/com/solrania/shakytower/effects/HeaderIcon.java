package com.solrania.shakytower.effects;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;

/**
 * The icon in the right corner of the main menu's header row (the corner where Starfield draws
 * the same frame in the demo). It only decorates: touches pass it by.
 */
public final class HeaderIcon extends GameItem {

	private static final float SIZE = 30;
	private final Platform icon;

	public HeaderIcon(float x, float y) {
		super(374001, x, y, SIZE, SIZE);
		icon = new Platform(x, y, SIZE, SIZE);
		// Not hit by touches.
		deactivate();
	}

	@Override
	public final void onSelect() {
	}

	@Override
	public final void onFocus() {
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void setFrame(int delta) {
	}

	@Override
	public final void update() {
		GameScene.batchSprite(374, icon);
	}
}
