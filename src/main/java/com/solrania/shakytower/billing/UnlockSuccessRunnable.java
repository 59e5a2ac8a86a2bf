package com.solrania.shakytower.billing;

import android.app.Activity;

import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

/**
 * Shows a dialog saying the unlock was successful.
 */
final class UnlockSuccessRunnable implements Runnable {

	/**
	 * Captured when the runnable is made, not when it runs.
	 */
	private final Activity activity;

	/**
	 * Constructor
	 * 
	 * @param activity	activity to show the dialog on.
	 */
	UnlockSuccessRunnable(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Must run on the UI thread, which is why showUnlockSuccess() posts it.
		DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(activity,
				"成功", //
				"您已经成功解锁所有的世界。\n\n" //
						+ "敬请享受！：）", R.drawable.unlock_all));
	}
}
