/*
 * Opens a tapped pack. When the row's LevelInfo has missing set, it pushes a LevelSelectScene for
 * the pack folder on the GL thread; otherwise it shows the corrupted-pack dialog. Both branches
 * play the same sound first.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.LevelSelectScene;

final class UserPackagesItemClickListener implements AdapterView.OnItemClickListener {

	final UserPackagesListView listView;

	UserPackagesItemClickListener(UserPackagesListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		LevelInfo lvlInfo = ((PackItemView) view).getLevel();
		if (lvlInfo.missing) {
			SoundManager.playSound(17);
			STActivity.game.pushSceneOnGlThread(new LevelSelectScene(lvlInfo
					.getFolder()));
		} else {
			SoundManager.playSound(17);
			UserPackagesListView.showCorruptedError();
		}
	}

}
