/*
 * Hides ProfileScreen's panel. ProfileScreen.onUiEvent posts this task, and it undoes the
 * visibility that SummaryTextTask set on entry.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideProfilePanelTask implements Runnable {
    HideProfilePanelTask(ProfileScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.profilePanel.setVisibility(View.GONE);
    }

    final ProfileScreen owner;
}
