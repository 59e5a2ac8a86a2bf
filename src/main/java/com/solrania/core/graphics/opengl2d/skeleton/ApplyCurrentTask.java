/*
 * Runnable that replaces the owner's current scene with a new one and shows it on the UI. The new
 * scene takes over the current scene's previous link, so the replaced scene is not recorded as the
 * new one's previous.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.BaseScene;

final class ApplyCurrentTask implements Runnable {
    final GameScene owner;
    private final int code;
    private final BaseScene scene;

    ApplyCurrentTask(final GameScene owner, final BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
        code = 0;
    }

    @Override
    public final void run() {
        if (scene != null) {
            scene.setPrevious(owner.scene.getPrevious(), code);
            owner.setScene(scene);
            // For a null scene everything is skipped, including showSceneOnUi.
            owner.showSceneOnUi(scene);
        }

    }

}
