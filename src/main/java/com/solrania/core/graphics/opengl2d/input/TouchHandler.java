package com.solrania.core.graphics.opengl2d.input;

import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.game.BaseScene;
import com.solrania.shakytower.STActivity;

/**
 * Touch listener for the GL view that hands every event to the engine's current scene.
 */
public final class TouchHandler implements View.OnTouchListener {

	private static final TouchHandler instance = new TouchHandler();

	private TouchHandler() {
	}

	public static TouchHandler getInstance() {
		return instance;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final BaseScene scene = STActivity.game.getScene();
		return scene != null && scene.onTouch(v, event);
	}
}
