/*
 * Static menu panel made of three sprites. The constructor places them around the given centre and
 * gives each a size, alpha and stored frame id, and update submits them to the scene. Selection,
 * focus, release and frame steps do nothing.
 */
package com.solrania.shakytower.effects;

import com.solrania.core.game.GameItem;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.TowerCamera;

public final class MenuPanel extends GameItem {
	
	private final Platform[] panelSprites = new Platform[4];
	private final int[]      panelIds = new int[4];  
	
	public MenuPanel(float x, float y) {
		super(9,x,y,60,57);
		panelSprites[0] = new Platform(60, 57);
		panelSprites[0].setPosition(x, y);
		panelSprites[0].setAlpha(80 + 72 + 88);
		panelSprites[0].setColor0(0xFF, 0xFF, 0xFF);
		panelSprites[0].setColor1(0xFF, 0xFF, 0xFF);
		panelSprites[0].setColor2(0x64, 0x64,0x64);
		panelSprites[0].setColor3(0x64, 0x64,0x64);	
		panelIds[0] = 318;
		
		panelSprites[1] = new Platform(45, 28.800001f);
		// Offsets are from the panel centre: the middle block moves by -11.4 on y, and the top
		// strip moves by +20.52.
		panelSprites[1].setPosition(x, y - 11.400001f);
		panelSprites[1].setAlpha(160);
		panelIds[1] = 321;
		
		panelSprites[2] = new Platform(30, 11.4f);
		panelSprites[2].setPosition(x, y + 20.52f);
		panelIds[2] = 319;
		panelSprites[2].setAlpha(250);
		
	}
	
	@Override
	public final void update() {
		GameScene.addSpriteToLayer(panelIds[0], panelSprites[0], 0);
		GameScene.addSpriteToLayer(panelIds[1], panelSprites[1], 2);
		// The third sprite's frame is chosen from the camera zoom at draw time rather than read
		// from panelIds. Below a zoom of 1.2 it uses 390, and otherwise it uses 319, which is also
		// the id stored in panelIds[2].
		GameScene.addSpriteToLayer(TowerCamera.zoom.value < 1.2f ? 390 : 319, panelSprites[2], 1);
	}
	
	@Override
	public final void setFrame(int delta) {
		
	}
	
	@Override
	public final void onSelect() {
	}
	
	@Override
	public final void onRelease() {
	}
	
	
	@Override
	public final void onFocus() {
	}
}
