/*
 * Dismisses the owner's progress dialog; if none has been created yet, running it does nothing.
 */
package com.solrania.shakytower.scenario.challenge;

final class DismissProgressDialogTask implements Runnable {
	private final GameScene owner;

	DismissProgressDialogTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
	}
}
