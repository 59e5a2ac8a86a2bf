package com.solrania.shakytower.effects;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameItem;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.UserSettings;

/** Toggle button with 3 states showing a music icon: On, muted and 
 * sound effects muted.
 * 
 * <p>Tapping this button enables the next sound-mode state.</p> */
public final class SoundToggle extends GameItem {
	
	private SoundMode mode;	
	
	/**
	 * 21 by 21 * 0.92, which is 19.32.
	 */
	private final float unit = 21f, unitHeight = unit * 0.92f; // Spritesheet icon ratio
	
	/**
	 * The first pulse comes once timer passes 2500, about 500 ms in. Each pulse then subtracts
	 * 1000, so it repeats every 1000 ms.
	 */
	private int timer = 2000;
	
	private final Fader glow  = new Fader(0),
	                    scale = new Fader(1);
	
	// Mute toggle sprites
	private Platform    ring, icon, glowIcon;
	
	/**
	 * Create a sound toggle button placed at the given screen position and
	 * display the sound mode currently set.
	 * 
	 * @param x The on-screen x position.
	 * @param y The on-screen y position.
	 * @param mode Current sound mode.
	 */
	public SoundToggle(float x, float y, SoundMode mode) {
		super(123454, x, y, 31.5f, 28.98f);
		
		this.mode = mode; // Current sound-mode
		
		ring  = new Platform(x, y,          unit*1.6f, unit*1.6f); 		
		ring.visible = false;

		icon = new Platform(unit,     unitHeight); // Unpressed
		icon.visible = false;
		icon.setPosition(x-1, y);
		
		glowIcon = new Platform(unit,     unitHeight); // Pressed
		glowIcon.visible = false;
		glowIcon.setPosition(x-1, y);
		glowIcon.setAlpha(0);
	}
	
	@Override
	public final void onSelect() {
		// Cycle through each sound-mode
		switch(mode){
		// Cycles MUSIC_SFX, SFX_ONLY, NO_SOUND and back. The click plays before effects are muted
		// and after sound is switched back on, so it is heard whenever effects are enabled.
		case MUSIC_SFX: // Switch music off
			SoundManager.playSound(17);
			mode = SoundMode.SFX_ONLY;
			SoundManager.setSoundMode(mode);
			SoundManager.pauseMusic();
			break;
			
		case SFX_ONLY: // Switch sound effects off
			SoundManager.playSound(17);
			mode = SoundMode.NO_SOUND;
			SoundManager.setSoundMode(mode);
			break;
			
		case NO_SOUND: // Switch sound on
			mode = SoundMode.MUSIC_SFX;
			SoundManager.setSoundMode(mode);
			SoundManager.playSound(17);
			SoundManager.playMusic();
			glow.setValue(1);
			scale.setValue(1);
			// Above 2500, so the next setFrame starts the glow pulse at once.
			timer = 2501; // Trigger animation
			break;
		default:
			break;
		}
		// Save this as the new sound-mode
		UserSettings.getInstance().setMusicType(mode);
		pressed = false;
	}
	
	@Override
	public final void setFrame(final int delta) {
		timer += delta;
		glow.update(delta);
		scale.update(delta);
		// 10% larger while pressed.
		float s = this.pressed ? 1.1f : 1f;
		// Left and right insets are a fifth of top and bottom: glow 255 gives 51 and 255.
		glowIcon.setAlpha0((int)glow.value/5);
		glowIcon.setAlpha1((int)glow.value);
		glowIcon.setAlpha2((int)glow.value/5);
		glowIcon.setAlpha3((int)glow.value);
		
		glowIcon.setSize(unit * scale.value * 0.95f * s, unitHeight * scale.value * 0.85f * s); 
		icon.setSize(unit * s, unitHeight * s);
		
		ring.setSize(unit*1.6f * s, unit*1.6f * s);
		
		// Repeat animation loop every second
		if(timer > 2500){
			// Each loop resets the glow to 255. It only fades out in MUSIC_SFX, the only mode that
			// draws glowIcon.
			glow.setValue(255);
			scale.setValue(1);
			glow.skip(1);
			scale.skip(1);
			if(SoundMode.MUSIC_SFX == mode){
				glow.fadeTo(0, 300);
				scale.fadeTo(1.8f, 300);
			}
			timer -= 1000;
		}
	}
	
	@Override
	public final void update() {
		GameScene.batchSprite(383, ring);
		
		// Choose correct icon based on sound-mode
		GameScene.batchSprite(mode == SoundMode.SFX_ONLY ? 388 : mode == SoundMode.NO_SOUND ? 382 : 122, icon);
	
		// Icon frame depends on the mode: 388 for SFX_ONLY, 382 for NO_SOUND, otherwise 122.
		if(SoundMode.MUSIC_SFX == mode) // Add sound tab for glow pass
			GameScene.batchSprite(122, glowIcon);
	}
	
	@Override
	public final void onFocus() { }
	
	@Override
	public final void onRelease(){}

}
