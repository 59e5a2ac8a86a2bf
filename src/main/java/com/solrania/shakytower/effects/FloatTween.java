package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.util.FadeListener;
import com.solrania.core.util.Fader;

/**
 * The reward text shown where a bonus is collected: its frames (Endings ids, e.g. '+', '1', '0' and
 * the coin) are drawn side by side on screen, float up and fade out, then it removes itself.
 */
public final class FloatTween extends Drawable2 implements FadeListener {

	/** Glyph size, the same as the score digits. */
	private static final float GLYPH_WIDTH = 7, GLYPH_HEIGHT = 11;

	/** Rise in units over the whole fade. */
	private static final float RISE = 15;

	private final int[] frames;
	private final Platform[] glyphs;
	private final float startY;
	private final Fader progress = new Fader(0);

	public FloatTween(float x, float y, int[] frames) {
		this.frames = frames;
		this.startY = y;
		glyphs = new Platform[frames.length];
		// The row is centred on x.
		final float left = x - (frames.length - 1) * GLYPH_WIDTH / 2;
		for (int i = 0; i < frames.length; i++) {
			glyphs[i] = new Platform(left + i * GLYPH_WIDTH, y, GLYPH_WIDTH, GLYPH_HEIGHT);
		}
		progress.fadeTo(1, 1000);
		progress.setListener(this);
	}

	@Override
	public final void setFrame(int delta) {
		progress.update(delta);
		final int alpha = (int) (255 * (1 - progress.value));
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i].setY(startY + RISE * progress.value);
			glyphs[i].setAlpha(alpha);
		}
	}

	@Override
	public final void update() {
		GameScene.batchSprites(frames, glyphs, glyphs.length);
	}

	@Override
	public final void onFinished() {
		GameScene.removeObject(this);
	}
}
