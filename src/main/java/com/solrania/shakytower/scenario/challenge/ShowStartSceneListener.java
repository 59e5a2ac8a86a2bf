/*
 * Dialog button handler that pushes a WorldSelectionScreen built with a null argument, ignoring
 * which button fired; ShowStartSceneTask uses the no-argument constructor instead.
 */
package com.solrania.shakytower.scenario.challenge;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.screens.WorldSelectionScreen;

final class ShowStartSceneListener implements DialogInterface.OnClickListener {
	private final GameScene owner;

	ShowStartSceneListener(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface p1, final int p2) {
		GameScene.engine.pushSceneOnGlThread(new WorldSelectionScreen(null));
	}
}
