/*
 * Restart button for the challenge scene passed to its constructor. Selecting it plays a sound and
 * posts a MenuButtonTask to the activity's UI thread, which calls restartLevelQuick on that scene.
 * Each update batches the background sprite, while focus, release and frame steps do nothing.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameItem;
import com.solrania.core.game.Layer;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;

public final class MenuButton extends GameItem {
	
	private Platform  backgroundSprite;
	/**
	 * Package-visible so that MenuButtonTask can reach the scene it restarts.
	 */
	com.solrania.shakytower.scenario.challenge.GameScene owner;
	
	public MenuButton(float x,float y, com.solrania.shakytower.scenario.challenge.GameScene gameScene) {
		super(235564,Layer.FRONT, x,y,28.5f,30.4f);
		backgroundSprite = new Platform(x, y-0.5f, 19, 21.375f);
		backgroundSprite.visible = false;
		backgroundSprite.setAlpha(93+45+72);
		owner = gameScene ;
	}
	
	@Override
	public final void onFocus() {
		
	}
	@Override
	public final void onRelease() {
		
	}
	@Override
	public final void setFrame(int delta){ 
		
	}                             
	@Override
	public final void onSelect(){
		pressed = false;
		SoundManager.playSound(17);
		STActivity.game.getActivity().runOnUiThread(new MenuButtonTask(this));
		
	}
	
	@Override
	public final void update(){
		GameScene.batchSprite(392,backgroundSprite);
	}
	
}
