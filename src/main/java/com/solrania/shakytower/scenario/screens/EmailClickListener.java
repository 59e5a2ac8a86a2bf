/*
 * Click handler that asks AboutScreen to send an email through its static sendEmail method.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class EmailClickListener implements View.OnClickListener {

	/**
	 * Scene
	 */
	final AboutScreen scene;

	EmailClickListener(final AboutScreen scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(final View v) {
		AboutScreen.sendEmail();
	}

}
