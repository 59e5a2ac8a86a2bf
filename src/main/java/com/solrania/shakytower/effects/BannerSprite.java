package com.solrania.shakytower.effects;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;

/**
 * The banner in the corner of the achievements header: the profile icon (achievements belong to
 * the profile) in the header outline. It only decorates: touches pass it by.
 */
public final class BannerSprite extends GameItem {

	private final Platform outline, icon;

	public BannerSprite(float x, float y, float size, int id) {
		super(id, x, y, 1.5f * size, 1.5f * size);
		outline = new Platform(x, y, 1.5f * size, 1.5f * size);
		icon = new Platform(x, y - 0.5f, size, size);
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
		GameScene.batchSprite(383, outline);
		GameScene.batchSprite(357, icon);
	}
}
