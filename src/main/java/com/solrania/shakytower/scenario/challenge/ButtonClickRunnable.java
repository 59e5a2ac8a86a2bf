/*
 * A queued task that opens the next screen of the listener's scene when it runs.
 */
package com.solrania.shakytower.scenario.challenge;

final class ButtonClickRunnable implements Runnable {
    final ButtonClickListener listener;

    ButtonClickRunnable(ButtonClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public final void run() {
        listener.scene.openNextScreen();
    }
}
