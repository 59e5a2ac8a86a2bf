/*
 * Same as the forward case: on the UI thread, calls onFocus only for an item not yet pressed, then
 * marks it pressed.
 */
package com.solrania.core.game;

final class SelectPrevRunnable implements Runnable {

    final ItemListScene owner;

    private final GameItem item;

    SelectPrevRunnable(ItemListScene base, GameItem it) {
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
