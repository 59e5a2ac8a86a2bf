/*
 * Dialog click listener with no action, used where a button needs a listener but nothing should
 * happen.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// empty, do nothing
	}
}
