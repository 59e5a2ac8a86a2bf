/*
 * Background of 14 SpinningSparkle particles kept as a single instance that getInstance creates on
 * first use. setFrame advances every particle. update draws each one twice: first tinted 110, 110,
 * 130 with frame 380, then with frame 379 after updateSprite refreshes the sprite. In demo mode,
 * setup also builds a sound icon, and update batches it while iconVisible is set.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;

/** Background field of sparkles, each drawn twice with different frames. */
public final class Starfield extends Drawable2 {
	
	private static Starfield instance;
	
	/** Array of the 14 particles to show the background effect. */
	private final SpinningSparkle[] particles = new SpinningSparkle[14];
	
	private boolean iconVisible;
	private Platform soundIcon;
	
	private Starfield(){
		for(int i = 0; i < 14; i++) particles[i] = new SpinningSparkle();
		
		setup();
	}
	
	public static Starfield getInstance(){
		if ( instance == null){
			instance = new Starfield();
		}
		return instance;
	}
	
	/** Create the demo icon once and make it visible. */
	public void setup(){
		if( STActivity.demo ){
			// setup may run more than once, and the null check keeps the icon from being rebuilt
			// while iconVisible is set true on every call.
			if( soundIcon == null ){
				soundIcon = new Platform(GameScene.viewportMaxX - 22, GameScene.viewportMinY + 22, 45 ,45);
				soundIcon.visible = false;
				soundIcon.setColorAll(0xEB, 0xEB, 0xF5 );
			}
		}
		
		iconVisible = true;
	}
	
	@Override
	public final void setFrame(int delta) {
		SpinningSparkle[] field = particles;
		for(int i = 0; i < 14; i++) field[i].setFrame(delta);
	}
	
	@Override
	public final void update() {
		SpinningSparkle[] field = particles;
		for(int i = 0; i < 14; i++) {
			field[i].sprite.setColorAll(110, 110, 130);
			GameScene.addSpriteToLayer(380, field[i].sprite, 2); } // Dimmer pass
		for(int i = 0; i < 14; i++) {
			field[i].updateSprite();
			GameScene.addSpriteToLayer(379, field[i].sprite, 2); }
		if( STActivity.demo && iconVisible ){
			GameScene.batchSprite(374,soundIcon);
		}
	}
}
