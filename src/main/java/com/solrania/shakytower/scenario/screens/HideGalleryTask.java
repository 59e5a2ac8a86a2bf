/*
 * Hides the shared description panel; the gallery's own visibility is left as GalleryLoadTask set
 * it.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideGalleryTask implements Runnable {
	private final FullVersionScene owner;

	HideGalleryTask(final FullVersionScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		FullVersionScene.panel.setVisibility(View.GONE);
	}
}
