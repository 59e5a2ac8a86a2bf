package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.util.Fader;

/**
 * A height line of the challenge scenes (target, record and tempo lines): drawn across the world
 * at a height in its colour, white once passed and red once failed, solid or dashed. It can be
 * dimmed, pulse, flash, be drawn thicker and fade in.
 */
public final class HeightLine extends Drawable2 {

	private static final int FRAME = 119;
	private static final float WIDTH = 640, THICKNESS = 1;
	/** The dashed style draws every other one of 32 pieces. */
	private static final int DASHES = 16;
	private static final float PIECE = WIDTH / (DASHES * 2);

	private final int red, green, blue;
	private final Platform line = new Platform(WIDTH, THICKNESS);
	private final Platform[] dashes = new Platform[DASHES];
	private final int[] dashFrames = new int[DASHES];
	private final Fader appear = new Fader(1);
	private boolean shown = true, active = true, passed, failed;
	private int style;
	private int blinkAlpha, blinkPeriod, blinkTime, flashTime;

	public HeightLine(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		for (int i = 0; i < DASHES; i++) {
			dashes[i] = new Platform(PIECE, THICKNESS);
			dashFrames[i] = FRAME;
		}
		applyColor();
	}

	public final void setY(float y) {
		line.setPosition(0, y);
		for (int i = 0; i < DASHES; i++) {
			dashes[i].setPosition(-WIDTH / 2 + PIECE * (2 * i + 0.5f), y);
		}
	}

	/** Passing clears a failure; false brings the line back to its own colour. */
	public final void setPassed(boolean passed) {
		this.passed = passed;
		failed = false;
		applyColor();
	}

	public final boolean isPassed() {
		return passed;
	}

	/** Turns the line red and shows it, also when it was hidden. */
	public final void markFailed() {
		failed = true;
		shown = true;
		applyColor();
	}

	/** An inactive line is drawn dimmed. */
	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setVisible(boolean visible) {
		shown = visible;
	}

	/** Shows the line fading in over half a second. */
	public final void reveal() {
		shown = true;
		appear.setValue(0);
		appear.fadeTo(1, 500);
	}

	/** Shows the line three times as thick. */
	public final void highlight() {
		shown = true;
		line.setSize(WIDTH, 3 * THICKNESS);
		for (int i = 0; i < DASHES; i++) dashes[i].setSize(PIECE, 3 * THICKNESS);
	}

	/** Blinks the line on and off every 150 ms for 1.5 s. */
	public final void flash() {
		flashTime = 1500;
	}

	/** 0 draws a solid line, 1 a dashed one. */
	public final void setStyle(int style) {
		this.style = style;
	}

	/** The alpha pulses from full down to minAlpha and back every periodMs. */
	public final void setBlink(int minAlpha, int periodMs) {
		blinkAlpha = minAlpha;
		blinkPeriod = periodMs;
		blinkTime = 0;
	}

	private void applyColor() {
		final int r = failed ? 255 : passed ? 255 : red;
		final int g = failed ? 0 : passed ? 255 : green;
		final int b = failed ? 0 : passed ? 255 : blue;
		line.setColorAll(r, g, b);
		for (int i = 0; i < DASHES; i++) dashes[i].setColorAll(r, g, b);
	}

	@Override
	public final void setFrame(int delta) {
		appear.update(delta);
		float alpha = active ? 255 : 110;
		if (blinkPeriod > 0) {
			blinkTime = (blinkTime + delta) % blinkPeriod;
			final double wave = 0.5 + 0.5 * Math.cos(2 * Math.PI * blinkTime / blinkPeriod);
			alpha = (float) (blinkAlpha + (alpha - blinkAlpha) * wave);
		}
		if (flashTime > 0) {
			flashTime -= delta;
			if ((flashTime / 150) % 2 == 0) alpha = 0;
		}
		final int a = (int) (alpha * appear.value);
		line.setAlpha(a);
		for (int i = 0; i < DASHES; i++) dashes[i].setAlpha(a);
	}

	@Override
	public final void update() {
		if (!shown) return;
		if (style == 1) GameScene.addSpritesToLayer(dashFrames, dashes, DASHES, 2);
		else GameScene.addSpriteToLayer(FRAME, line, 2);
	}
}
