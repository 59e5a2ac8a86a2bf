/*
 * Scene holding up to 16 selectable items that the player picks by touch or D-pad. Touches are
 * hit-tested from the last added item back, and the first hit is focused, pressed and, on finger
 * up, selected; the D-pad moves a wrapping focus index, and the center key selects the focused
 * item on the UI thread. Choosing an item vibrates and sets inputLocked, which blocks further
 * selection until the next setFrame; setPrevious resets pressed states, focus and the lock when
 * the scene is entered.
 */
package com.solrania.core.game;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.billing.UiActions;

public abstract class ItemListScene extends BaseScene {

    /**
     * Fixed capacity; itemCount marks how many leading slots are in use.
     */
    private final GameItem[] items = new GameItem[16];

    /**
     * focusIndex -1 means no item has D-pad focus.
     */
    private short itemCount = 0, focusIndex = -1;

    private boolean inputLocked = false;

    public ItemListScene() {
        super();
    }

    @Override
    public void setFrame(int frames) {
        super.setFrame(frames);

        UiActions.onPause();
        this.inputLocked = false;
    }

    @Override
    public void setPrevious(BaseScene sc, int message) {
        super.setPrevious(sc, message);
        // Installs this scene as touch listener with the shorter 35 ms delay.
        registerTouch();

        Haptics.initVibrator();

        for (int i = 0; i < itemCount; i++) {
            items[i].setPressed(false);
        }

        focusIndex = -1;
        this.inputLocked = false;
    }

    public final void addItem(GameItem item) {
        // A seventeenth add overflows the array and throws ArrayIndexOutOfBoundsException;
        // clearItems resets the count.
        items[this.itemCount++] = item;
    }

    @Override
    public void update() {
    }

    public void onItemChosen(int id) {
        // 10 ms, or 7 ms in soft mode (10 × 0.75 truncated); nothing happens when vibration is off
        // or the vibrator was never initialized.
        Haptics.vibrate(10);
        this.inputLocked = true;
    }

    public boolean updateScene() {
        BaseScene prev = getPrevious();
        boolean res = false;

        // When returning to a challenge GameScene, the pop is queued first and then that scene's
        // level restarts.
        if (prev != null && prev instanceof com.solrania.shakytower.scenario.challenge.GameScene) {
            res = super.updateScene();
            ((com.solrania.shakytower.scenario.challenge.GameScene) prev).restartLevel();
        } else {
            res = super.updateScene();
        }

        return res;
    }

    public final void clearItems() {
        this.itemCount = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }

    public final void deactivateItems() {
        // paranoid clean up
        GameItem item;
        for (int i = this.itemCount - 1; i >= 0; i--) {
            item = items[i];
            if (item.isPressed()) {
                item.onRelease();
            }
            item.setPressed(false);
        }
        this.focusIndex = -1;
    }

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        boolean res = false;
        switch (key) {

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (itemCount > 0) {
                    if (this.focusIndex != -1) {
                        items[focusIndex].onRelease();
                        items[focusIndex].setPressed(false);
                    }
                    // Moves back with wrap-around: with 3 items, focus 0 goes to 2, and no focus
                    // (-1) goes to -2 and also wraps to 2.
                    focusIndex--;
                    if (focusIndex < 0) {
                        focusIndex = (short) (this.itemCount - 1);
                    }
                    final GameItem item = items[this.focusIndex];
                    runOnUi(new SelectPrevRunnable(this, item));

                    res = true;
                } else {
                    res = super.onKeyDown(key, event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            	// Needs D-pad focus; the key is consumed even when nothing is focused or input is
            	// locked.
            	if (this.focusIndex != -1) {
                    final GameItem item = items[this.focusIndex];
                    if (!this.inputLocked) {
                        runOnUi(new ConfirmRunnable(this, item));
                    }
                }

                res = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (itemCount > 0) {
                    if (focusIndex != -1) {
                        items[focusIndex].onRelease();
                        items[focusIndex].setPressed(false);
                    }
                    // Moves forward with wrap-around: with 3 items, focus 2 goes to 0, and no
                    // focus (-1) goes to 0.
                    focusIndex++;
                    if (focusIndex > this.itemCount - 1) {
                        focusIndex = 0;
                    }
                    final GameItem item = items[this.focusIndex];
                    runOnUi(new SelectNextRunnable(this, item));

                    res = true;
                } else {
                    res = super.onKeyDown(key, event);
                }
                break;
            
            default:
                res = super.onKeyDown(key, event);
                break;
        }

        return res;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // NORMAL-layer items use worldToScreen coordinates; other layers use fractionToPixel
        // coordinates.
        final float xCoord = GameScene.worldToScreenX(event.getX());
        final float yCoord = GameScene.worldToScreenY(event.getY());
        final float fXCoord = GameScene.fractionToPixelX(event.getX());
        final float fYCoord = GameScene.fractionToPixelY(event.getY());

        GameItem item;

        float x, y, itemX, itemY, w, h;

        boolean shortCircuit = false;

        // Walks from the last added item back, so the later of two overlapping items takes the
        // touch; once one is hit, all remaining items are released.
        for (int i = this.itemCount - 1; i >= 0; i--) {
            item = items[i];

            if (Layer.NORMAL == item.getLayer()) {
                x = xCoord;
                y = yCoord;
            } else {
                x = fXCoord;
                y = fYCoord;
            }
            itemX = item.getX();
            itemY = item.getY();
            w = item.getWidth();
            h = item.getHeight();

            if (!shortCircuit && item.isActive()) {
                float wh = w / 2;
                float wl = w / 2;
                float hu = h / 2;
                float ho = h / 2;
                // Strict bounds: an item at x=100 with width 40 takes touches only where 80 < x <
                // 120.
                final boolean contains = x > itemX - wl && x < itemX + wh && y > itemY - ho
                        && y < itemY + hu;

                if (contains) {
                    if (!item.isPressed()) {
                        item.onFocus();
                    }
                    item.setPressed(true);

                    if (MotionEvent.ACTION_UP == event.getAction() && !this.inputLocked) {
                        item.onSelect();
                        onItemChosen(item.getId());
                    }

                    shortCircuit = true;
                } else {
                    if (item.isPressed()) {
                        item.onRelease();
                    }
                    item.setPressed(false);

                    // Any miss drops D-pad focus, even when another item is hit.
                    focusIndex = -1;
                }
            } else {
                if (item.isPressed()) {
                    item.onRelease();
                }
                item.setPressed(false);

                focusIndex = -1;
            }
        }

        // slow down the input just a bit
        try {
            // Always 30 ms here, unlike BaseScene.onTouch; the method returns true only when some
            // item was hit.
            Thread.sleep(30L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return shortCircuit;
    }

}
