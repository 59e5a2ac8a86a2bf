/*
 * Confirm handler for the profile reset dialog. In order, it wipes progress through
 * UserSettings.resetProgress, shows a notice dialog with the profile icon, releases the engine's
 * default texture and resets the levels of DifficultyMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    ResetConfirmListener(ProfileScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        UserSettings.getInstance().resetProgress();
        DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(ProfileScreen.engine.getActivity(), "档案重新设置", "您得档案已经重新设置.\n现在你可以从零开始玩游戏", R.drawable.profile));
        ProfileScreen.engine.releaseDefaultTexture();
        DifficultyMenuScene.resetLevels();
    }
    
    final ProfileScreen owner;
}
