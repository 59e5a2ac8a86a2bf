/*
 * Dialog button handler: any button, whatever its which value, calls openNextScreen on the owning
 * GameScene.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	private final GameScene owner;

	CloseDialogListener(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.openNextScreen();
	}
}
