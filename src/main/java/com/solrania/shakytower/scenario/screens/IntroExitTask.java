/*
 * Queued on the GL thread by IntroScene.onUiEvent, it resets shared rendering state: it clears the
 * scene objects, turns off X mirroring and resets the tower camera.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.TowerCamera;

final class IntroExitTask
	implements
		Runnable
{
	final IntroScene intro;
	
	
	IntroExitTask (IntroScene intro)
	{
		this.intro = intro;
	}
	
	@Override
	public void run ()
	{
		GameScene.clearObjects();
		GameScene.setMirrorX(false);
        TowerCamera.reset();
	}
}
