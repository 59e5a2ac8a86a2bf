package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

/**
 * Demo extension intent cancellation event handling.
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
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
	CancelClickListener(final GameScene scene) {
		// The scene is only stored; the click handler takes no action, so closing is left to the
		// dialog.
		this.scene = scene;
	}

	/**
	 * Does nothing; the dialog is simply dismissed.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int witch) {
	}
}
