/*
 * A coloured, frozen block whose alpha wobbles gently until handle is called. handle starts a
 * two-step tween: the block grows to 1.3 times its size while alpha drops to 100.
 * FadeSequenceStart then returns it to size 1 and alpha 255, and FadeSequenceEnd adds it back to
 * the world at its sprite position. alphaTween is created in init, so init must run before
 * setFrame or handle.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickListener;

public final class ColorCycleBlock extends Brick implements BrickListener {
	
	private int colorIndex;
	final Fader sizeTween = new Fader(1f);
	Fader alphaTween;
	private boolean fading = false;
	private int ticks = 0;
	private float lastScale = 1f;

	public ColorCycleBlock(float x, float y, float width, float height) {
		super(width, height, false);
		sprite.setTransform(x, y, 0f);
	}

	public ColorCycleBlock(float x, float y, PolygonData polygon) {
		super(polygon, false);
		sprite.setTransform(x, y, 0f);
	}

	/**
	 * Returns the index last passed to setColorIndex, or 0 if it was never called.
	 */
	public final int defaultMode() {
		return colorIndex;
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		if (fading) {
			alphaTween.update(i);
			sizeTween.update(i);
			sprite.setAlpha((int) alphaTween.value);
			// Scales by the ratio to the previous value, so only the change since the last frame is
			// applied.
			float f1 = sizeTween.value / lastScale;
			if (f1 != 1f) {
				// For example, going from a size value of 1.1 to 1.15 multiplies the current size
				// by about 1.045.
				sprite.setSize(sprite.width * f1, sprite.height * f1);
			}
			lastScale = sizeTween.value;
		} else {
			// Integer division means a frame delta below 8 adds nothing to ticks, so very short
			// frames do not advance the wobble.
			ticks += i / 8;
			// The alpha swings by up to 12 either way around the tween value, which is 12 after
			// init, giving roughly 0 to 24 while idle.
			sprite.setAlpha((int) (alphaTween.value + (NoiseTable.sin(ticks) * 12f)));
		}
	}

	@Override
	public final void handle(BrickTower world) {
		fading = true;
		sizeTween.fadeTo(1.3f, 500);
		alphaTween.fadeTo(100f, 450);
		// The listener fires when the size tween ends, and the size tween is the longer of the two
		// (500 against 450).
		sizeTween.setListener(new FadeSequenceStart(this, world, this));
	}

	@Override
	protected final void init() {
		super.init();
		dimmed = false;
		enabled = false;
		expires = false;
		frozen = true;
		layer = 119;
		alphaTween = new Fader(12f);
		colorA = (int) alphaTween.value;
	}

	public final void setColorIndex(int index) {
		colorIndex = index;
		// Indices 1 to 9 select fixed RGB colours. Any other value, including 0, keeps the current
		// colour, but that colour is still pushed to the sprite below.
		switch(index) {
		default:
			break;
		case 8:
			colorR = 255;
			colorG = 165;
			colorB = 10;
			break;

		case 9:
			colorR = 125;
			colorG = 125;
			colorB = 125;
			break;

		case 1:
			colorR = 255;
			colorG = 255;
			colorB = 255;
			break;

		case 2:
			colorR = 255;
			colorG = 255;
			colorB = 50;
			break;

		case 3:
			colorR = 235;
			colorG = 50;
			colorB = 50;
			break;

		case 4:
			colorR = 50;
			colorG = 255;
			colorB = 50;
			break;

		case 5:
			colorR = 100;
			colorG = 100;
			colorB = 255;
			break;

		case 6:
			colorR = 255;
			colorG = 50;
			colorB = 255;
			break;

		case 7:
			colorR = 50;
			colorG = 255;
			colorB = 255;
			break;

		}
		sprite.setColorAll(colorR, colorG, colorB);
	}
}
