package com.solrania.core.ui;

import com.solrania.core.game.GameItem;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.ui.HorizontalAlign;
import com.solrania.core.graphics.opengl2d.ui.TextLabel;
import com.solrania.core.graphics.opengl2d.ui.VerticalAlign;

/**
 * A menu entry: a touchable item drawn as a one-line TextLabel, given either as a string or as
 * atlas frames, with an optional leading icon and an optional trailing badge. The touch box is
 * centred on the label position; forms without a size use the menu's 170 x 30 box.
 */
public final class MenuButton extends GameItem {

	private static final float WIDTH = 170f;
	private static final float HEIGHT = 30f;
	private static final float SCALE = 0.7f;

	private final TextLabel label;
	private boolean shown = true;
	private boolean locked = false;
	private boolean enabled = true;
	private boolean iconsDimmed;

	/** (a) Frame text with a leading icon, at (x, y) in a w x h box. */
	public MenuButton(int id, Layer layer, int[] textFrames, float scale, float x, float y, float w, float h,
			HorizontalAlign align, int icon, float iconW, float iconH) {
		super(id, layer, x, y, w, h);
		label = new TextLabel(x, y, w, textFrames, scale, align, VerticalAlign.CENTER, icon, iconW, iconH);
	}

	/** (b) String text centred horizontally at height y. */
	public MenuButton(Layer layer, String text, float y, HorizontalAlign align) {
		super(-1, layer, 0f, y, WIDTH, HEIGHT);
		label = new TextLabel(0f, y, 0f, text, SCALE, align, VerticalAlign.CENTER, -1, 16f, 16f);
	}

	/** (c) As (b); the byte only sets the overload apart. */
	public MenuButton(Layer layer, String text, float y, HorizontalAlign align, byte marker) {
		this(layer, text, y, align);
	}

	/** (d) String text at height y with a leading icon and a trailing badge (-1 for none). */
	public MenuButton(int id, Layer layer, String text, float y, HorizontalAlign align, int icon, int badge) {
		super(id, layer, 0f, y, WIDTH, HEIGHT);
		label = new TextLabel(0f, y, 0f, text, SCALE, 0, align, VerticalAlign.CENTER, icon, 24f, 24f, badge);
	}

	/** (e) String text at the label's default place with a trailing icon scaled by iconScale. */
	public MenuButton(int id, Layer layer, String text, HorizontalAlign align, int icon, float iconScale) {
		this(id, layer, new TextLabel(text, align, VerticalAlign.CENTER, icon, iconScale));
	}

	private MenuButton(int id, Layer layer, TextLabel label) {
		super(id, layer, label.posX, label.posY, WIDTH, HEIGHT);
		this.label = label;
	}

	/** (f) Frame text with a leading icon and a trailing badge, at (x, y) in a w-wide box. */
	public MenuButton(int id, Layer layer, int[] textFrames, float x, float y, float w, HorizontalAlign align,
			int icon, float iconW, float iconH, int badge) {
		super(id, layer, x, y, w, HEIGHT);
		label = new TextLabel(x, y, w, textFrames, SCALE, align, VerticalAlign.CENTER, icon, iconW, iconH, badge);
	}

	/** (g) As (f); the byte only sets the overload apart. */
	public MenuButton(int id, Layer layer, int[] textFrames, float x, float y, float w, HorizontalAlign align,
			int icon, float iconW, float iconH, int badge, byte marker) {
		this(id, layer, textFrames, x, y, w, align, icon, iconW, iconH, badge);
	}

	/** (h) Frame text only, at (x, y). */
	public MenuButton(int id, Layer layer, int[] textFrames, float x, float y, HorizontalAlign align) {
		super(id, layer, x, y, WIDTH, HEIGHT);
		label = new TextLabel(x, y, textFrames, align, VerticalAlign.CENTER, (byte) 0);
	}

	/** A hidden button is neither drawn nor touchable. */
	public final void setVisible(boolean visible) {
		shown = visible;
		active = visible && enabled;
		refresh();
	}

	public final boolean isVisible() {
		return shown;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		active = shown && enabled;
		refresh();
	}

	/** A locked button is drawn greyed. */
	public final void setLocked(boolean locked) {
		this.locked = locked;
		refresh();
	}

	/** A locked entry's icons (a challenge's flag and badge) are drawn dimmed. */
	public final void setIconsDimmed(boolean dimmed) {
		this.iconsDimmed = dimmed;
		refresh();
	}

	/** Re-applies the label colours for the locked, enabled, pressed and badge state. */
	public final void refresh() {
		final int c = (locked || !active) ? 128 : 255;
		label.tint(c, c, c);
		label.setAlpha(pressed ? 160 : 255);
		final int i = iconsDimmed ? 100 : 255;
		label.tintIcons(i, i, i);
	}

	@Override
	public final void onSelect() {
		pressed = false;
		refresh();
	}

	@Override
	public final void onFocus() {
		label.setAlpha(160);
	}

	@Override
	public final void onRelease() {
		label.setAlpha(255);
	}

	@Override
	public final void setFrame(int frame) {
		label.setFrame(frame);
	}

	@Override
	public final void update() {
		if (shown) {
			label.update();
		}
	}
}
