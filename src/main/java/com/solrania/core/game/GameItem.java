/*
 * Abstract selectable item with a center position, size, id, layer, and active and pressed flags.
 * ItemListScene hit-tests touches against its box, picks the touch coordinate conversion from its
 * layer, and calls onFocus, onRelease and onSelect as presses start, end or complete.
 */
package com.solrania.core.game;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;

public abstract class GameItem extends Drawable2 {

    /**
     * x and y are the center: the hit test spans half the width and half the height on each side.
     */
    protected float x, y, width, height;

    /**
     * Inactive items are skipped by the hit test and released.
     */
    protected boolean active = true;

    protected boolean pressed = false;

    protected final int id;

    protected Layer layer = Layer.NORMAL;

    public GameItem(int id, float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public GameItem(int id, Layer layer, float x, float y, float width, float height) {
        this(id, x, y, width, height);
        this.layer = layer;
    }

    public abstract void onSelect();

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public abstract void onFocus();

    public abstract void onRelease();

    public final Layer getLayer() {
        return this.layer;
    }

    public final void deactivate() {
        this.active = false;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getId() {
        return id;
    }

    public final boolean isPressed() {
        return pressed;
    }

}
