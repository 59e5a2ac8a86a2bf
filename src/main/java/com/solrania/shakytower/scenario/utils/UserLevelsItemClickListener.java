package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.scenario.screens.LevelSelectScene;

/**
 * Starts the user level of the clicked row and remembers the row, so the list comes back at it.
 */
final class UserLevelsItemClickListener implements AdapterView.OnItemClickListener {

	UserLevelsItemClickListener(UserLevelsListView listView) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		SoundManager.playSound(17);
		LevelItemView item = (LevelItemView) view;
		LevelSelectScene.selectedIndex = position;
		new Level(item.getLevel(), item.getName()).startDirect(0);
	}
}
