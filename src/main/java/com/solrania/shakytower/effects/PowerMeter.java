package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;

/** Shows a power level as a fill bar over a track. */
public final class PowerMeter extends Drawable2 {
	
	/**
	 * Static, so it is computed once when the class loads, from the GameScene values at that time.
	 */
	private static final float barX = GameScene.viewportMinX + 20 + 5,
	                           barY = GameScene.viewportMaxY    - 10 - 46; // 20x40 box
		
	
	private boolean active;
	
	private Platform track = new Platform(barX, barY, 40, 20),
			         fill  = new Platform(barX, barY, 32, 21.76f);
	
	private Fader fader = new Fader(   1);
	
	/** Change the shown power level ensuring a minimum height with an
	 * interpolation animation.
	 * 
	 * @param value The power level.
	 */
	public final void setLevel(final float value){
		// Levels below 0.1, including zero and negative values, still show a small fill.
		float level = value < .1f ? .1f : value;
		
		// Every call restarts the fill from 0.3. For a level of 0.8 the fill height eases from 6
		// to 16 over 150.
		fader.setValue(0.3f); // Start from a low level
		fader.value = 0.3f;
		fader.fadeTo(level, 150); // Show the level
		
		// Randomize flash
		fill.setActive(NoiseTable.randomBoolean());
		fill.setLocked(NoiseTable.randomBoolean());
	}
	
	@Override
	public final void setFrame(final int delta) {
		if(active){
			// Height is 20 times the fader value, set before stepping, so it lags by one frame.
			fill.setSize(32, 20* fader.value);
			fader.update(delta);
		}
	}
	
	/** Show this power meter if active. */
	public final void setActive(final boolean enabled){ active = enabled; }
	
	@Override
	public final void update() {
		GameScene.batchSprite(367, track);
		if(active) GameScene.batchSprite(366, fill);
	}
}
