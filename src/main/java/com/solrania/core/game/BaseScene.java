/*
 * Base for scenes run by the shared engine: it keeps a link to the scene shown before, forwards
 * per-frame ticks to the sound fade, and gives no-op key, menu and lifecycle hooks. Every
 * constructor call stores STActivity.game in the static engine field, which runOnUi, registerTouch
 * and updateScene all use. Subclasses opt into touch through registerTouch and leave through
 * updateScene, which queues a pop of the engine's scene on the GL queue.
 */
package com.solrania.core.game;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.ui.MenuPanel;
import com.solrania.shakytower.LoadingScreen;
import com.solrania.shakytower.STActivity;

public abstract class BaseScene extends Drawable2 implements KeyEvent.Callback,
        View.OnTouchListener {

    protected BaseScene previous;

    protected boolean fastInput;

    /**
     * Static, so every scene shares it; the last constructor to run sets it.
     */
    public static LoadingScreen engine;

    public BaseScene() {
        super();
        engine = STActivity.game;
    }

    public static void runOnUi(Runnable action) {
        engine.getActivity().runOnUiThread(action);
    }

    public static GameScene getEngine() {
        return engine;
    }

    public final BaseScene getPrevious() {
        return previous;
    }

    @Override
    public void setFrame(int frames) {
        // Advances the sound fade by the frame count; overrides should call super to keep fades
        // moving.
        SoundManager.updateFade(frames);
    }

    public void onCreateMenu(Menu menu) {
    }

    public void onMenuItemSelected(MenuItem item) {

    }

    /**
     * Called with the index, among the visible ones, of the MenuPanel button that was clicked.
     */
    public void onMenuOptionSelected(int index) {
    }

    /**
     * Trims the chain to at most two scenes back, since the loop stops after one step: for
     * this→A→B→C it sets B.previous to null, leaving this→A→B. It also resets the clear color to
     * black.
     */
    public void setPrevious(BaseScene sc, int message) {
        this.previous = sc;
        if (previous != null) {
            int count = 0;
            BaseScene current = sc;
            while (count <= 0 && current.previous != null) {
                current = current.previous;
                count++;
            }
            current.previous = null;
        }
        GameScene.setClearColor(0, 0, 0);
    }

    public void onUiEvent(int flags) {
        MenuPanel.hide();
    }

    public void onPrepareMenu(Menu menu) {
    }

    protected void registerTouch() {
        this.fastInput = true;
        engine.setTouchListener(this);
    }

    public void onFrame(int frames) {
    }

    public final void disableFastInput() {
        this.fastInput = false;
    }

    public boolean updateScene() {
        boolean scene = !engine.isInitialScene();
        // Checks the engine's current scene, not this one; the pop runs later on the GL thread.
        if (engine.getScene().previous != null) {
            engine.queueGlEvent(new ResetRunnable(this));
        }
        return scene;
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // slow down the input just a bit
        try {
            // Blocks the calling thread 35 ms with fast input, 50 ms otherwise; returning false
            // leaves the event unconsumed.
            Thread.sleep(this.fastInput ? 35 : 50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return false;

    }

}
