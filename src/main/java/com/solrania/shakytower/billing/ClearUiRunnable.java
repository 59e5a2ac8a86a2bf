package com.solrania.shakytower.billing;

/**
 * A runnable that calls {@link UiActions#clearState()}.
 */
final class ClearUiRunnable implements Runnable {

	/**
	 * Created fresh for each scheduleClearUi() call and posted to the UI thread.
	 */
	@Override
	public final void run() {
		UiActions.clearState();
	}
}
