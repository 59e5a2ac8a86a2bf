/*
 * Posted by OptionsScreen.updateScene; it pushes a new MenuScene, built with 0, through
 * pushSceneOnGlThread.
 */
package com.solrania.shakytower.scenario.screens;

final class ReturnToMenuTask implements Runnable {
    ReturnToMenuTask(OptionsScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OptionsScreen.engine.pushSceneOnGlThread(new MenuScene((byte) 0));
    }

    final OptionsScreen owner;
}
