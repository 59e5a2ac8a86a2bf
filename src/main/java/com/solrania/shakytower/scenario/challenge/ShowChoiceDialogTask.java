/*
 * Shows a two-button dialog with a fixed lock title and icon and the message given at
 * construction. The first button label is paired with positiveListener and the second with
 * negativeListener, each passed through unchanged, so the caller decides what each button does.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class ShowChoiceDialogTask implements Runnable {
	private final String message;
	private final DialogInterface.OnClickListener positiveListener;
	private final DialogInterface.OnClickListener negativeListener;
	private final GameScene owner;

	ShowChoiceDialogTask(final GameScene owner, final String message,
			final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener) {
		this.owner = owner;
		this.message = message;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
	}

	@Override
	public final void run() {

		DialogUtils.showSafely(DialogUtils.createTwoButtonDialog(
				STActivity.game.getActivity(),
				/* title */"World locked",
				/* description */message,
				/* icon */R.drawable.lock,
				"OK, but later",
				positiveListener,
				"Go to Adventure!",
				negativeListener));
	}
}
