/*
 * Click listener that forwards every click on its view to AboutScreen.openWebsite.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class WebsiteClickListener implements View.OnClickListener {
	final AboutScreen owner;

	WebsiteClickListener(AboutScreen aboutScreen) {
		this.owner = aboutScreen;
	}

	@Override
	public final void onClick(View v) {
		owner.openWebsite();
	}
}
