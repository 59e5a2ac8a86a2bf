/*
 * Handles the retry button of the purchase error dialog. A retryable error reopens the matching
 * offer dialog, while a non-retryable one resends the SMS at once.
 */
package com.solrania.shakytower.billing;

import android.content.DialogInterface;

import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.scenario.challenge.GameScene;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable parent;

	private final PurchaseMark product;
	private final boolean retryable;

	private final GameScene screen;

	RetryDialogListener(final ErrorDialogRunnable parent, final PurchaseMark product,
			final boolean retryable, final GameScene screen) {
		this.parent = parent;
		this.product = product;
		this.retryable = retryable;
		this.screen = screen;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Stars packs retry through billing point 2; every other product type goes through the
		// unlock-all path.
		if (ProductType.STARSPACK == product.getType()) {
			if (retryable) {
				WebNetManager.showSmallPackDialog();
			}
			else {
				// copy() gives the resent mark a fresh timestamp instead of reusing the failed
				// one.
				WebNetManager.sendStarsPackSms(product.copy());
			}
		}
		else {
			if (retryable) {
				Stage world = null;

				if (product.getWorld() != null) {
					world = Worlds.stageOf(product.getWorld());
				}

				WebNetManager.showPurchaseDialog(product.getGameType(), world, screen);
			}
			else {
				WebNetManager.sendUnlockSms(product.copy());
			}
		}
	}
}
