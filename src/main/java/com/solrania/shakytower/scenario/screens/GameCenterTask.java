/*
 * Posted through runOnUi by ProfileScreen for item 2. It passes 2 to WebNetManager.startWeb and
 * logs the menu event "game_center_2", which is built from that same number.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.WebNetManager;

final class GameCenterTask implements Runnable {
    GameCenterTask(ProfileScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebNetManager.startWeb(2);
        Analytics.trackMenu("game_center_" + 2);
    }

    final ProfileScreen owner;
}
