/*
 * A 16x16 HUD icon whose sprite frame id is its value. It is drawn only when visible and the value
 * is nonzero, and it carries an optional number label that is created on the first showNumber
 * call.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.TextLabel;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;

public final class Badge extends Drawable2 {

	private Platform platform;
	private float x, y;
	private TextLabel label;
	private int value;
	private boolean visible = false;

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		return;
	}

	public Badge(float posX, float posY) {
		this.x = posX;
		this.y = posY;
		platform = new Platform(posX, posY, 16, 16);
		platform.setAlpha(200);
	}

	public final void setVisible(boolean flag) {
		visible = flag;
	}

	@Override
	public final void update() {
		// A value of 0 hides the badge even when it is visible, because the value doubles as the
		// frame id.
		if (!visible || 0 == value) {
			return;
		}
		GameScene.batchSprite(value, platform);
		if (null != label) {
			label.update();
		}
	}

	public final void setValue(int theValue) {
		value = theValue;
	}

	/**
	 * The parameter shadows the field, so the number shown is independent of the value that picks
	 * the icon frame.
	 */
	public final void showNumber(int value) {
		if (null == label) {
			// The label is created once at an offset of (11.2, -7.2) from the badge; later calls
			// only replace its text.
			label = new TextLabel(x + 11.2f, y - 7.2f, value + "", 0.35f);
		} else {
			label.setText(value + "");
		}
	}

}
