package com.solrania.shakytower.scenario.screens;

import android.view.View;

/**
 * Any click calls AboutScreen.sendEmail(), whichever view was clicked.
 */
final class BackClickListener2 implements View.OnClickListener {

	/**
	 * Scene
	 */
	final AboutScreen scene;

	BackClickListener2(final AboutScreen scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(final View v) {
		AboutScreen.sendEmail();
	}

}
