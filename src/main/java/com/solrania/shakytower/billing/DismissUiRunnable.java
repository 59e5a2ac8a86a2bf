package com.solrania.shakytower.billing;

/**
 * A runnable that calls {@link UiActions#dismissOverlay()}.
 */
final class DismissUiRunnable implements Runnable {

	/**
	 * Created fresh for each scheduleDismissUi() call and posted to the UI thread.
	 */
	@Override
	public final void run() {
		UiActions.dismissOverlay();
	}
}
