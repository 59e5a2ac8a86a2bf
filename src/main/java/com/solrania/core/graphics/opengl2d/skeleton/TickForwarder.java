package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.effects.FadeListener;

final class TickForwarder implements FadeListener {
    TickForwarder() {
    }

    @Override
    public final void onFadeComplete() {
        // endCallback is static and optional, and the completion is dropped when it is unset.
        if (SceneTransition.endCallback != null) {
            SceneTransition.endCallback.onDone();
        }
    }
}
