package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.BaseScene;

final class ApplyCurrentTask implements Runnable {
    final GameScene owner;
    private final int arg0;
    private final BaseScene scene;

    ApplyCurrentTask(final GameScene owner, final BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
        arg0 = 0;
    }

    @Override
    public final void run() {
        if (scene != null) {
            // Takes the current scene's previous, not the current scene itself as ApplyStateTask
            // does.
            scene.setPrevious(owner.scene.getPrevious(), arg0);
            owner.setScene(scene);
            // For a null scene everything is skipped, including showSceneOnUi.
            owner.showSceneOnUi(scene);
        }

    }

}
