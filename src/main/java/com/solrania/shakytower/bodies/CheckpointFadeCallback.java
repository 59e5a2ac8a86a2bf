package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.FadeListener;
import com.solrania.shakytower.brick.Brick;

/**
 * Removes the target from GameScene when a fade finishes. The checkpoint field is only stored.
 */
final class CheckpointFadeCallback implements FadeListener {

    private final Brick target;
    final Checkpoint checkpoint;

    CheckpointFadeCallback(Checkpoint checkpoint, Brick target) {
        this.checkpoint = checkpoint;
        this.target = target;
    }

    @Override
    public void onFinished() {
        GameScene.removeObject(target);
    }

}
