package com.solrania.core.graphics.opengl2d.sprite;

/**
 * A pre-allocated pool of {@link Platform} sprites that avoids allocating a
 * new sprite for every request.
 * <p>
 * Sprites are handed out via {@link #obtain(float, float)} and
 * {@link #obtainHidden(float, float)}; {@link #reset()} refills the pool. Because
 * reused sprites retain their previous state, every call to {@code obtain}
 * immediately calls {@link Platform#reset()} and {@link Platform#update()}.
 * <p>
 * If the pool is exhausted (more than 150 sprites handed out since the last
 * reset), new allocations are made on the heap without caching.
 */
public final class SpritePool {

    /** Next available index into the pool array. */
    private int nextFree;

    /** Backing array of recycled sprite slots. */
    private final Platform[] items;

    public SpritePool() {
        this.nextFree = 0;
        this.items = new Platform[150];
        // The pool is filled before first use, so obtain never reads an empty slot.
        reset();
    }

    /**
     * Obtain a sprite from the pool with the given dimensions, positioned at origin.
     * If the pool is exhausted, a new sprite is allocated.
     *
     * @param width  the sprite width in game units.
     * @param height the sprite height in game units.
     * @return a reset, ready-to-use sprite.
     */
    public final Platform obtain(float width, float height) {
        Platform result;
        // After 150 hand-outs since the last reset, every call makes a new sprite that the pool
        // does not keep and reset never reclaims.
        if (nextFree < items.length) {
            result = items[nextFree++];
            // Reused slots keep their earlier state, so bounds are set first and then reset and
            // update run on the same instance.
            result.setBounds(0f, 0f, width, height, 0f);
            result.reset();
            result.update();
        } else {
            result = new Platform(width, height);
        }
        return result;
    }

    /** Refills the pool with fresh dummy sprites and resets the free-index to 0. */
    public final void reset() {
        nextFree = 0;
        for (int i = 0; i < items.length; ++i) {
            // New instances replace the old ones, so sprites handed out earlier are never handed
            // out a second time.
            items[i] = new Platform(1.0f, 1.0f);
        }
    }

    /**
     * Obtain a sprite from the pool positioned at x=1000, y=-100.
     *
     * @param width  the sprite width in game units.
     * @param height the sprite height in game units.
     * @return a reset, ready-to-use sprite placed at x=1000, y=-100.
     */
    public final Platform obtainHidden(float width, float height) {
        Platform result;
        if (nextFree < items.length) {
            result = items[nextFree++];
            result.setBounds(1000f, -100f, width, height, 0f);
            result.reset();
            result.update();
        } else {
            // The heap fallback uses the same off-view position as the pooled path.
            result = new Platform(1000f, -100f, width, height);
        }
        return result;
    }
}
