/*
 * Runs on the UI thread after D-pad movement: gives the newly focused item onFocus if it was not
 * pressed, then marks it pressed.
 */
package com.solrania.core.game;

final class SelectNextRunnable implements Runnable {

    private final GameItem item;

    final ItemListScene owner;

    SelectNextRunnable(ItemListScene base, GameItem it) {
        super();
        this.owner = base;
        this.item = it;
    }

    public final void run() {
        if (!item.isPressed()) {
            item.onFocus();
        }
        item.setPressed(true);
        return;
    }

}
