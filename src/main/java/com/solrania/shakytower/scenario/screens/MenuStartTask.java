/*
 * MenuScene.setPrevious posts this task. It calls UiActions.onResume only the first time, tracked
 * by the static MenuScene.loaded, then clears UiActions state on every entry.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.billing.UiActions;

final class MenuStartTask
	implements
		Runnable
{
	final MenuScene menu;
	
	
	MenuStartTask (final MenuScene menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void run ()
	{
		if (!MenuScene.loaded)
		{
			UiActions.onResume();
			MenuScene.loaded = true;
		}
		
		UiActions.clearState();
	}
}
