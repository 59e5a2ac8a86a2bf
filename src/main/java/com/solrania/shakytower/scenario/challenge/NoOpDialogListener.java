/*
 * Dialog button handler whose onClick is empty, for buttons that should trigger no game action of
 * their own.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	private final GameScene owner;

	NoOpDialogListener(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
