/*
 * Runnable that removes menu group 0 from the owner's menu, and does nothing when the owner has no
 * menu.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

final class RemoveGroupTask implements Runnable {
    final GameScene owner;

    RemoveGroupTask(GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.menu != null) {
            owner.menu.removeGroup(0);
        }
    }
}
