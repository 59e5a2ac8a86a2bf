/*
 * Fills ProfileScreen's two summary columns and then shows the panel. The left column holds the
 * labels and the right column the matching values, one per line.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.sort.FormatUtil;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.levels.Worlds;

final class SummaryTextTask implements Runnable {
    SummaryTextTask(ProfileScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UserSettings settings = UserSettings.getInstance();
        // There are six label lines, the sixth built by upper-casing the first character of its
        // word. Each label must stay aligned with a line of rightText.
        String leftText = "冒险:\n等级:\n成就:\n手工艺品:\n钱:\n"
                + new StringBuilder(String.valueOf("星星".substring(0, 1).toUpperCase())).append("星星".substring(1)).toString() + ":";
        // Value lines in order: rating with a % sign, finished over total cells, completed over
        // total achievements, artifacts over a fixed 10, money through
        // FormatUtil.formatWithCommas, and available virtual money. For example, a rating of 42
        // prints "42%".
        String rightText = new StringBuilder(String.valueOf(settings.getRating()))
                .append("%\n").append(Worlds.countFinished()).append(" / ")
                .append(Worlds.getTotalCells()).append("\n").append(settings.countCompletedAchievements())
                .append(" / ").append(settings.getAchievementCount()).append("\n").append(settings.getArtifactCount())
                .append(" / ").append(10).append("\n").append(FormatUtil.formatWithCommas(settings.getMoney()))
                .append("\n").append(settings.getAvailableVirtualMoney()).toString();
        owner.summaryLeftView.setText(leftText);
        owner.summaryRightView.setText(rightText);
        owner.profilePanel.setVisibility(View.VISIBLE);
    }

    final ProfileScreen owner;
}
