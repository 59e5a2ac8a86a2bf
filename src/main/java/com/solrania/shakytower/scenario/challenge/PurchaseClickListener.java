/*
 * Dialog button handler that posts a ShowStartSceneTask through BaseScene.runOnUi; that task
 * pushes a WorldSelectionScreen, so the click leads to world selection.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

import com.solrania.core.game.BaseScene;

final class PurchaseClickListener implements DialogInterface.OnClickListener {
	private final GameScene owner;

	PurchaseClickListener(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		BaseScene.runOnUi(new ShowStartSceneTask(this));
	}
}
