package com.solrania.shakytower.billing;

import android.content.DialogInterface;

/**
 * The on click listener that listens for the click event on a message dialog
 * confirming to buy a pack of 50 virtual stars.
 */
final class SmallPackClickListener implements DialogInterface.OnClickListener {

	private final PurchaseMark product;

	/**
	 * Constructor
	 * 
	 * @param product
	 *            the product to purchase
	 */
	SmallPackClickListener(final PurchaseMark product) {
		this.product = product;
	}

	/**
	 * Starts billing point 2 with the mark made when the dialog opened.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		WebNetManager.sendStarsPackSms(product);
	}
}
