/*
 * A basket side piece: a brick built from one length value, marked not movable, enabled or dimmed,
 * that keeps its Basket and does nothing per frame.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.Brick;

final class BasketWall extends Brick {

    private final Basket basket;

    public BasketWall(Basket basket, float length) {
        super(length, true);
        this.basket = basket;

        dimmed = false;
        enabled = false;
        movable = false;
        layer = 314;
    }

    @Override
    public void setFrame(int delta) {
        //nothing to do here
    }
}
