/*
 * Grey sprite that, over 700 ms, moves by the given offsets, grows to twice its size and fades its
 * alpha from 200 to 0, then removes itself from the scene. The constructor starts all four faders
 * together. setFrame advances them and copies their values onto the sprite, and update submits the
 * sprite for drawing. onFinished is registered as the listener of the rise fader and removes the
 * bubble.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.FadeListener;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;

/** Growing, drifting sprite that removes itself once faded. */
public final class Bubble extends Drawable2 implements FadeListener {
	
	private float         baseX, baseY;
	private Platform      sprite;
	private final Fader   rise = new Fader(200),
	                      scale = new Fader(  1),
	                      driftX, driftY;
	
	public Bubble(float x, float y, float width, float height, float amount, float amount2) {
		baseX = width;
		baseY = height;
		sprite = new Platform(width, height);
		
		driftX = new Fader(x); // X drift
		driftY = new Fader(y); // Y drift
		sprite.setPosition(x, y);
		int shade = NoiseTable.randomInt(30, 80);
		sprite.setColorAll(shade, shade, shade);
		
		
		scale.fadeTo(2, 700);
		
		rise.fadeTo(0, 700);
		rise.setListener(this);
		
		driftX.fadeTo(x + amount, 700);
		driftY.fadeTo(y + amount2, 700);
	}
	
	@Override
	public final void setFrame(int delta) {
		rise.update(delta);
		scale.update(delta);
		driftX.update(delta);
		driftY.update(delta);
		sprite.setPosition(driftX.value, driftY.value);
		sprite.setAlpha((int)rise.value);
		// Size is scaled from the constructor's width and height, so a 10 by 10 bubble ends at 20
		// by 20 once scale reaches 2.
		sprite.setSize(baseX * scale.value, baseY * scale.value);
	}

	@Override
	public final void update() {
		GameScene.addSpriteToLayer(116, sprite, 2);
	}

	@Override
	public final void onFinished() {
		GameScene.removeObject(this);
	}
}
