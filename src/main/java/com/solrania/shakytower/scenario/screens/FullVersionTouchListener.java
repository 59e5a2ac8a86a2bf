/*
 * Touch handler for the gallery that resets the shared countdown to 1000 and returns false, so the
 * event is not consumed and the gallery still handles the touch itself.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.MotionEvent;
import android.view.View;

final class FullVersionTouchListener implements View.OnTouchListener {
	private final FullVersionScene owner;

	FullVersionTouchListener(final FullVersionScene owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {
		// delays the next automatic gallery scroll
		FullVersionScene.countdown = 1000;
		return false;
	}
}
