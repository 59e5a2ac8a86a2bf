/*
 * Runnable that re-applies the owner's current scene. It sets the scene's previous link again to
 * its present value with code 0, then hands the same scene back to setScene; it is skipped when no
 * scene is set.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

final class SyncWorldTask implements Runnable {
    final GameScene owner;
    private final int code;

    SyncWorldTask(GameScene owner) {
        this.owner = owner;
        this.code = 0;
    }

    @Override
    public final void run() {
        if (owner.scene != null) {
            owner.scene.setPrevious(owner.scene.getPrevious(), code);
            owner.setScene(owner.scene);
        }
    }
}
