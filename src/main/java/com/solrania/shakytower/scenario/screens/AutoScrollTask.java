package com.solrania.shakytower.scenario.screens;

import android.view.KeyEvent;

/**
 * Advances FullVersionScene's gallery by one page.
 */
final class AutoScrollTask implements Runnable
{
	AutoScrollTask(FullVersionScene screen)
	{
	}

	@Override
	public void run()
	{
		// Scroll one page to the right with a slower animation, then restore the speed
		FullVersionScene.gallery.setAnimationDuration(2750);
		// No real key press exists, so a null event is passed.
		FullVersionScene.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, (KeyEvent)null);
		FullVersionScene.gallery.setAnimationDuration(1000);
	}
}
