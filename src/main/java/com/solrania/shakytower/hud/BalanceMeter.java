/*
 * A HUD tilt gauge: a pointer slides along a beam in proportion to a tilt clamped to [-1, 1], with
 * an extra mark in extended mode and a glow while pressed. UserSettings decides the beam width
 * (45, 55 or 65) and whether the extra mark exists at construction. setTilt sets a 50 ms slide
 * target, which setFrame follows by advancing the slider fader and moving the pointer. setPressed
 * shows the glow fully on press and fades it out over 600 ms on release.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.util.Fader;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.UserSettings;

public final class BalanceMeter extends Drawable2 {

	/**
	 * Sized for the maximum of three sprites; spriteCount says how many are drawn, in the order
	 * beam, pointer, extra mark, matching spriteIds.
	 */
	private Platform[] sprites = new Platform[3];
	private int[] spriteIds = {112, 113, 312};
	private Platform beam;
	private Platform extraMark;
	private Platform pointer;
	private Platform glow;
	private final Fader pressFader = new Fader(0.0f);
	private Fader slider;
	private float travel;
	private float tilt = 0.0f;
	private int spriteCount;
	private boolean pressed;

	public BalanceMeter(float yPos) {
		int beamWidth;
		boolean isExtended;
		final UserSettings prefs = UserSettings.getInstance();
		if (prefs.hasBubbleLevelProfessional()) {
			beamWidth = 65;
			isExtended = true;
		} else if (prefs.hasBubbleLevelExtended()) {
			beamWidth = 55;
			isExtended = true;
		} else {
			beamWidth = 45;
			isExtended = false;
		}
		beam = new Platform(beamWidth, 9);
		beam.setPosition(0, yPos);
		beam.setAlpha(219);
		pointer = new Platform(0, beam.posY, 7, 5);
		sprites[0] = beam;
		sprites[1] = pointer;
		spriteCount = 2;
		if (isExtended) {
			spriteCount = 3;
			extraMark = new Platform(0, beam.posY, 11, 4);
			extraMark.setPosition(0, yPos - 0.3f);
			extraMark.setAlpha(0);
			sprites[2] = extraMark;
		}

		// Half the usable span on each side of centre, e.g. beam 45 and pointer 7 give (34.65 - 7)
		// / 2 = 13.825.
		travel = ((beam.width * 0.77f) - pointer.width) / 2;

		// tilt is still 0 here, so the pointer starts at the beam's x.
		pointer.setX(beam.posX + beam.width / 2 * tilt);

		glow = new Platform(40, 6.8f);
		glow.setAlpha(160);
		glow.setPosition(0, (yPos - beam.height / 2) - (glow.height * 0.9f));
		slider = new Fader(0.0f);
	}

	public final float getTilt() {
		return tilt;
	}

	public final void setTilt(float tilt) {
		if (tilt > 1.0f) {
			this.tilt = 1.0f;
		} else if (tilt < -1.0f) {
			this.tilt = -1.0f;
		} else {
			this.tilt = tilt;
		}

		// The destination is centre plus travel times tilt, e.g. tilt -1 with travel 13.825 puts
		// the pointer 13.825 left of the beam's x.
		final float destination = travel * this.tilt + beam.posX;
		slider.fadeTo(destination, 50);
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		// The press fader only advances while above zero, so the glow stops updating once it has
		// faded out.
		if (pressFader.value > 0.0f) {
			pressFader.update(timeSinceLastUpdate);
			glow.setAlpha((int) (160.0f * pressFader.value));
		}
		slider.update(timeSinceLastUpdate);
		pointer.setX(slider.value);
	}

	public final void setPressed(boolean pressed) {
		// XOR ignores repeated calls with the same state, so holding a press does not restart the
		// full glow or the fade.
		if (this.pressed ^ pressed) {
			this.pressed = pressed;
			if (pressed) {
				pressFader.setValue(1.0f);
			} else {
				pressFader.fadeTo(0.0f, 600);
			}
		}
	}

	@Override
	public final void update() {
		GameScene.batchSprites(spriteIds, sprites, spriteCount);
		if (pressFader.value > 0.0f) {
			GameScene.batchSprite(403, glow);
		}
	}

	public final void setLevel(int level) {
		// The beam and the mark get 86% of the level and the pointer gets all of it; a level of
		// 255 gives 219, the beam's starting alpha.
		beam.setAlpha((int) (0.86f * level));
		pointer.setAlpha(level);
		if (null != extraMark) {
			extraMark.setAlpha((int) (0.86f * level));
		}
	}

}
