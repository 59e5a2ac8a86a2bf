package com.solrania.core.graphics.opengl2d.skeleton;

final class ReinitTask implements Runnable {
    final GameScene owner;
    private final int arg0;

    @Override
    public final void run() {
        owner.scene.onUiEvent(arg0);
        // Passes the same previous scene back, with arg0 as the second argument. owner.scene must
        // be non-null.
        owner.scene.setPrevious(owner.scene.getPrevious(), arg0);
    }

    ReinitTask(final GameScene owner, final int arg0) {
        this.owner = owner;
        this.arg0 = arg0;
    }

}
