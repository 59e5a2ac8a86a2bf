/*
 * Handles the back button of the purchase error dialog: a click moves the supplied game scene on
 * to its next screen, and does nothing when no scene was given.
 */
package com.solrania.shakytower.billing;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.challenge.GameScene;

final class BackDialogListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable parent;

	private final GameScene screen;

	BackDialogListener(final ErrorDialogRunnable parent, final GameScene screen) {
		this.parent = parent;
		this.screen = screen;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (screen != null) {
			screen.openNextScreen();
		}
	}
}
