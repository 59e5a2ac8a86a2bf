/*
 * Queued on the GL thread by BaseScene.updateScene to pop the engine's current scene.
 */
package com.solrania.core.game;

final class ResetRunnable implements Runnable {

    final BaseScene owner;

    ResetRunnable(BaseScene base) {
        super();
        this.owner = base;
    }

    public final void run() {
        BaseScene.engine.popScene();
        return;
    }

}
