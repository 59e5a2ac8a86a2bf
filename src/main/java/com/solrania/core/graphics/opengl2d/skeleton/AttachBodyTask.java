/*
 * Runnable that lets a scene add its items to the owner's menu through onCreateMenu. Nothing
 * happens while the owner has no menu, and entity must be non-null otherwise.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.BaseScene;

final class AttachBodyTask implements Runnable {
    final GameScene owner;
    private final BaseScene entity;

    @Override
    public final void run() {
        if (owner.menu != null) {
            entity.onCreateMenu(owner.menu);
        }
    }

    AttachBodyTask(final GameScene owner, final BaseScene entity) {
        this.owner = owner;
        this.entity = entity;
    }
}
