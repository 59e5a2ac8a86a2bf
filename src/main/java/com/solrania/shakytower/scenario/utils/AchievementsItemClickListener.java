/*
 * Handles taps in the achievements list and acts only on position 21, the one row the adapter
 * enables. It calls AchievementManager.onSkyscraper first. If drainPending then returns a
 * non-empty collection, it shows a dialog, turns the tapped row into a reached row with the
 * adapter's star bitmap and refreshes the scene counter.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.screens.AchievementsScene;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

final class AchievementsItemClickListener implements AdapterView.OnItemClickListener {

	final AchievementsListView listView;

	AchievementsItemClickListener(AchievementsListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 21) {
			SoundManager.playSound(17);
			AchievementManager.getInstance().onSkyscraper();
			if (AchievementManager.getInstance().drainPending().size() > 0) {
				String thank = "谢谢!";
				String string;
				string = ":)";
				int icon = R.drawable.star;
				Dialog diag = DialogUtils.createDialogWithTitleIcon(
						STActivity.game.getActivity(), thank, string, icon);
				DialogUtils.showSafely(diag);

				// replaceWithIcon must run before setIcon, which does nothing without an icon
				// slot. The star bitmap is already decoded because the adapter loaded it when this
				// row was drawn.
				AchievementItemView aiv = (AchievementItemView) view;
				aiv.replaceWithIcon(STActivity.game.getActivity());
				aiv.setIcon(((AchievementsAdapter) listView.getAdapter()).starBitmap);
				AchievementsScene.updateCounter();
			}
		}
	}

}
