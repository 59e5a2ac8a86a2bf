/*
 * The menu's case 0 queues this as a GL event, and when run it pushes a new WorldSelectionScreen.
 */
package com.solrania.shakytower.scenario.screens;

final class MenuGameTask
	implements
		Runnable
{
	final MenuScene menu;
	
	
	MenuGameTask (MenuScene menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void run ()
	{
		MenuScene.engine.pushSceneOnGlThread(new WorldSelectionScreen());
	}
}
