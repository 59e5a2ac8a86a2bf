/*
 * Runnable that shows message as a long toast centred on the screen, with the owner's activity as
 * context. Toast needs a thread with a Looper, so this belongs on the UI thread.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.view.Gravity;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final GameScene owner;
    private final String message;

    ToastTask(GameScene owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        final Toast toast = Toast.makeText(owner.activity, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}
