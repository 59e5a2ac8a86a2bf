/*
 * Shows a dialog announcing newly earned achievements, built from their titles, on the game's
 * activity with a star icon, then plays a sound.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.ArrayList;

final class AchievementDialogRunnable implements Runnable {
    final AchievementManager owner;
    private final ArrayList achievements;

    AchievementDialogRunnable(AchievementManager achievementManager, ArrayList arrayList) {
        owner = achievementManager;
        achievements = arrayList;
    }

    @Override
    public final void run() {
        String message = "祝贺您!\n您已经成为\n\n";
        for (int i = 0; i < achievements.size(); i++) {
            // Each title is wrapped as "* title *" with a newline between entries but not after
            // the last, so titles A and B give "* A *\n* B *"; an empty list leaves only the
            // greeting.
            message = message + "* " + ((Achievement) achievements.get(i)).getTitle() + " *";
            if (i != achievements.size() - 1) {
                message = message + "\n";
            }
        }
        DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(
                STActivity.game.getActivity(), "新成就", message, R.drawable.star));
        SoundManager.playSound(9);
    }
}
