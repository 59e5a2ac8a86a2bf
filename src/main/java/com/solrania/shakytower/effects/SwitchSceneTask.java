/*
 * A Runnable that, when run, builds a new AboutScreen and passes it to the game's
 * pushSceneOnGlThread.
 */
package com.solrania.shakytower.effects;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.AboutScreen;

final class SwitchSceneTask implements Runnable {

    final PopupDialog owner;

    SwitchSceneTask(PopupDialog p_owner) {
        this.owner = p_owner;
    }

    @Override
    public final void run() {
        // Switch scenes
        STActivity.game.pushSceneOnGlThread(new AboutScreen());
    }
}
