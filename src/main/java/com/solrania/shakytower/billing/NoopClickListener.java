package com.solrania.shakytower.billing;

import android.content.DialogInterface;

/**
 * Does nothing at click.
 */
final class NoopClickListener implements DialogInterface.OnClickListener {

	/**
	 * Passed as the negative button so the two-button dialog builder has a listener; the dialog
	 * closes on its own.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// do nothing
	}
}
