/*
 * Runnable that puts a new scene in front of the owner's current one. The new scene records the
 * current scene as its previous, then becomes the owner's scene.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.BaseScene;

final class ApplyStateTask implements Runnable {
    final GameScene owner;
    private final int code;
    private final BaseScene scene;

    @Override
    public final void run() {
        if (scene != null) {
            // setPrevious reads owner.scene before applyScene is called, and code is always 0.
            scene.setPrevious(owner.scene, code);
            owner.setScene(scene);
        }
        // Runs even for a null scene, which passes null on to showSceneOnUi.
        owner.showSceneOnUi(scene);
    }

    ApplyStateTask(final GameScene owner, final BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
        code = 0;
    }
}
