package com.solrania.shakytower.billing;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * Listens for cancel click events on the purchase dialog, sends the user to the
 * next screen.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	private final GameScene screen;

	/**
	 * Constructor
	 *
	 * @param screen	the next screen to open.
	 */
	CancelClickListener(final GameScene screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// A null screen means the dialog just closes without moving on.
		if (screen != null) {
			screen.openNextScreen();
		}
	}
}
