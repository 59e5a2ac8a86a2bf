/*
 * Maps a tapped chooser row back to its StarsPack by position. Only SMALL_PACK opens
 * WebNetManager's small-pack dialog; every other pack, including the DUMMY row, does nothing.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

import com.solrania.shakytower.billing.WebNetManager;

final class PackClickListener implements DialogInterface.OnClickListener {
	private final StarsPack[] packs;

	/**
	 * Must be the same array, in the same order, as the adapter's rows.
	 */
	PackClickListener(final StarsPack[] packs) {
		this.packs = packs;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int position) {
		final StarsPack pack = packs[position];
		switch (pack) {
		case SMALL_PACK:
			WebNetManager.showSmallPackDialog();
			break;
		default:
			break;
		}
	}

}
