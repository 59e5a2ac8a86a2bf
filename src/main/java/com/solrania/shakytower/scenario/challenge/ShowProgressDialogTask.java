/*
 * Opens a non-cancelable progress dialog with a fixed message and constructs a ProgressTask for
 * the callback scene. The dialog is stored in owner.progressDialog so DismissProgressDialogTask
 * can close it later.
 */
package com.solrania.shakytower.scenario.challenge;

import android.app.ProgressDialog;

import com.solrania.core.web.ProgressTask;

final class ShowProgressDialogTask implements Runnable {
	private final GameScene owner;
	private final GameScene callback;

	ShowProgressDialogTask(final GameScene owner, final GameScene callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.progressDialog = new ProgressDialog(GameScene.engine
				.getActivity());
		owner.progressDialog.setMessage("检查新的 星星");
		owner.progressDialog.setCancelable(false);
		new ProgressTask(callback);
		owner.progressDialog.show();
	}
}
