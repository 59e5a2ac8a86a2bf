package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.screens.FullVersionScene;

/**
 * Demo extension intent confirmation event handling.
 * 
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	/**
	 * Parent game canvas.
	 */
	final GameScene scene;

	/**
	 * Creates a dialog event listener.
	 * 
	 * @param scene
	 *            Parent game canvas.
	 */
	ConfirmClickListener(final GameScene scene) {
		this.scene = scene;
	}

	/**
	 * Opens the full version page.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int witch) {
		// The dialog and the button index are ignored; any click routed here opens the
		// full-version page.
		FullVersionScene.openMarket();
	}
}
