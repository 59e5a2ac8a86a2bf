/*
 * Posted through runOnUi when ProfileScreen becomes active; its only action is to clear the state
 * kept by UiActions.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.billing.UiActions;

final class ProfileEnterTask implements Runnable {
    ProfileEnterTask(ProfileScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UiActions.clearState();
    }

    final ProfileScreen owner;
}
