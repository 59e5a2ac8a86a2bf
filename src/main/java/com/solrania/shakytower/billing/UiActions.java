package com.solrania.shakytower.billing;

import com.solrania.shakytower.STActivity;

/**
 * Static UI hooks called from the game code. Most of them do nothing in this
 * build.
 */
public final class UiActions {
	/** Unused counter. */
	@SuppressWarnings("unused")
	private static int count = 1;

	/** Runs {@link #clearState()} on the UI thread. */
	public static final void scheduleClearUi() {
		// Always posts to the current activity's UI thread, even though clearState() has no body.
		STActivity.getCurrentActivity().runOnUiThread(new ClearUiRunnable());
	}

	/** Does nothing. */
	public static final void clearState() {
	}

	/** Does nothing. */
	public static void resetState() {
	}

	/** Does nothing. */
	public static final void dismissOverlay() {
	}

	/** Does nothing. */
	public static final void hideOverlay() {
	}

	/** Runs {@link #dismissOverlay()} on the UI thread. */
	public static final void scheduleDismissUi() {
		// Posts to the UI thread; dismissOverlay() has no body, so nothing visible changes.
		STActivity.getCurrentActivity().runOnUiThread(new DismissUiRunnable());
	}

	/** Always returns false. */
	public static boolean isEnabled() {
		// Nothing in this build turns these hooks on.
		return false;
	}

	/** Does nothing. */
	public static void onPause() {
	}

	/** Does nothing. */
	public static void onResume() {
	}

	/** Does nothing. */
	public static void onStop() {
	}
}
