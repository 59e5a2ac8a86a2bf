/*
 * The menu posts this with runOnUiThread when the rating is below 10. On the UI thread it builds a
 * titled dialog with the lock icon and the unlock message, and shows it through
 * DialogUtils.showSafely.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class MenuLockedDialogTask
	implements
		Runnable
{
	final MenuScene menu;
	
	
	MenuLockedDialogTask (MenuScene menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void run ()
	{
		DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(MenuScene.engine.getActivity(),
				"锁定",
				"You need to complete at least 10% of the adventure mode to unlock additional level packs",
				R.drawable.lock));
	}
}
