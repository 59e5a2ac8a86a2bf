/*
 * A dialog button listener that does nothing, so a click only has AlertDialog's default dismissal.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
