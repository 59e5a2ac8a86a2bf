/*
 * Runs on the UI thread for a D-pad confirm: selects the item, then reports its id to the owner,
 * which locks further input.
 */
package com.solrania.core.game;

final class ConfirmRunnable implements Runnable {

    final ItemListScene owner;

    private final GameItem item;

    ConfirmRunnable(ItemListScene base, GameItem it) {
        super();
        this.owner = base;
        this.item = it;
    }

    public final void run() {
        item.onSelect();
        this.owner.onItemChosen(item.getId());
        return;
    }

}
