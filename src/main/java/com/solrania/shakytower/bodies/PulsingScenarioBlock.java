/*
 * A FadingPlank variant that, while intact, sends out a glow ring that expands and fades on a
 * loop. When its pieces update, it reports a win to the AchievementManager and marks the
 * scenario's current level artifact as used. startFading plays sound 11 before the base fade. The
 * glow is drawn on the plank's own layer, 311.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

public final class PulsingScenarioBlock extends FadingPlank{
	
	private final Platform glow = new Platform(10f, 10f);
	private final Fader alphaTween = new Fader(255f);
	private final Fader scaleTween = new Fader(1f);
	/**
	 * Starting at 1800, the first pulse comes after just over 700 time units. Each pulse then
	 * takes 1000 off the timer, so later pulses come about every 1000 and each animation lasts
	 * 700.
	 */
	private int timer3 = 1800;
	private com.solrania.shakytower.scenario.challenge.GameScene scenarioManager;

	public PulsingScenarioBlock(BrickTower world, com.solrania.shakytower.scenario.challenge.GameScene manager) {
		super(world);
		layer = 311;
		this.scenarioManager = manager;
		sprite.setAlpha(200);
	}

	@Override
	public final void setFrame(int i) {
		super.setFrame(i);
		if (intact) {
			timer3 += i;
			alphaTween.update(i);
			scaleTween.update(i);
			glow.setAlpha((int) alphaTween.value);
			// The glow size follows the scale tween, growing from 10 to 18 across a pulse.
			glow.setSize(scaleTween.value * 10f, scaleTween.value * 10f);
			// Restart the expanding, fading glow pulse
			if (timer3 > 2500) {
				// Both tweens are reset to their start values before the new fades begin.
				alphaTween.setValue(255f);
				scaleTween.setValue(1f);
				alphaTween.skip(1L);
				scaleTween.skip(1L);
				alphaTween.fadeTo(0f, 700);
				scaleTween.fadeTo(1.8f, 700);
				timer3 -= 1000;
			}
		}
	}

	@Override
	public final void moveKeepAngle(float x, float y) {
		super.moveKeepAngle(x, y);
		glow.setPosition(x, y);
	}

	@Override
	public final void update() {
		super.update();
		// Queues the glow after the plank on the same layer.
		GameScene.addSpriteToLayer(layer, glow, 2);
	}

	@Override
	protected final void init() {
		super.init();
		bounces = false;
	}

	@Override
	protected final void updatePieces() {
		super.updatePieces();
		AchievementManager.getInstance().onWin();
		// The artifact is marked only when the scenario has a current level.
		if (scenarioManager.getCurrentLevel() != null) {
			UserSettings.getInstance().markArtifactUsed(scenarioManager.getCurrentLevel());
		}
	}

	@Override
	protected final void startFading() {
		SoundManager.playSound(11);
		super.startFading();
	}
}
