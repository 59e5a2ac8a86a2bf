package com.solrania.shakytower.billing;

import android.content.DialogInterface;

/**
 * The on click listener that listens for the click event on a message dialog
 * confirming to unlock everything.
 */
final class PurchaseClickListener implements DialogInterface.OnClickListener {

	/**
	 * Sent as is. Retries send a copy with a new timestamp.
	 */
	private final PurchaseMark product;

	/**
	 * Constructor
	 * 
	 * @param product
	 *            the product to purchase
	 */
	PurchaseClickListener(final PurchaseMark product) {
		this.product = product;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		WebNetManager.sendUnlockSms(product);
	}
}
