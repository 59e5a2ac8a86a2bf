package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final AboutScreen owner;

	MenuClickListener(AboutScreen aboutScreen) {
		this.owner = aboutScreen;
	}

	@Override
	public final void onClick(View v) {
		// Every click opens the website, whichever view was clicked.
		owner.openWebsite();
	}
}
