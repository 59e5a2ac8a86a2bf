package com.solrania.shakytower.billing;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

/**
 * A runnable that shows an error dialog with retry and back buttons.
 */
final class ErrorDialogRunnable implements Runnable {

	private final String message;

	private final PurchaseMark product;

	private final boolean retryable;

	/**
	 * May be null. Then Back and Cancel only close the dialog.
	 */
	private final GameScene screen;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 * @param product
	 *            the product
	 * @param retryable
	 *            is the product retryable
	 * @param screen
	 *            the screen to be restored
	 */
	ErrorDialogRunnable(final String message, final PurchaseMark product,
			final boolean retryable, final GameScene screen) {
		this.message = message;
		this.product = product;
		this.retryable = retryable;
		this.screen = screen;
	}

	@Override
	public final void run() {
		final String text = message;
		// Both buttons get the same product and screen this dialog was made with.
		final DialogInterface.OnClickListener retryListener = new RetryDialogListener(this,
				product, retryable, screen);
		final DialogInterface.OnClickListener backListener = new BackDialogListener(this,
				screen);
		// Uses the game's current activity at run time, not the one current when this was posted.
		final AlertDialog dialog = DialogUtils.createTwoButtonDialog(
				STActivity.getCurrentActivity(), "错误", text, R.drawable.fidget_dead_notif,
				"再试一次", retryListener, "返回", backListener);

		DialogUtils.showSafely(dialog);
	}
}
