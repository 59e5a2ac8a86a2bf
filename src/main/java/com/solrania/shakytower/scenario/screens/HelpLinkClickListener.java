package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.sort.LinkOpener;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;

/**
 * Tapping the editor image opens the help link.
 */
final class HelpLinkClickListener implements View.OnClickListener {
   final CreateLevelScene createScene;

   HelpLinkClickListener(CreateLevelScene createLevelScene) {
      createScene = createLevelScene;
   }

   @Override
   public final void onClick(View view) {
      LinkOpener.openUrl("http://" + STActivity.game.getStringRes(R.string.userLevels2));
   }
}
