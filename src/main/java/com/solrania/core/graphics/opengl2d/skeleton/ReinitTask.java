package com.solrania.core.graphics.opengl2d.skeleton;

final class ReinitTask implements Runnable {
    final GameScene owner;
    private final int code;

    @Override
    public final void run() {
        owner.scene.onUiEvent(code);
        // Passes the same previous scene back, with code as the second argument. owner.scene must
        // be non-null.
        owner.scene.setPrevious(owner.scene.getPrevious(), code);
    }

    ReinitTask(final GameScene owner, final int code) {
        this.owner = owner;
        this.code = code;
    }

}
