/*
 * FadeListener that calls the static CameraController.endCallback once a fade finishes, if one is
 * set, and otherwise does nothing.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.util.FadeListener;

final class TickForwarder implements FadeListener {
    TickForwarder() {
    }

    @Override
    public final void onFinished() {
        if (CameraController.endCallback != null) {
            CameraController.endCallback.onDone();
        }
    }
}
