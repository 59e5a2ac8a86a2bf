/*
 * Fills the gallery with a new GalleryAdapter, focuses it and animates to the middle item (item 5
 * of 10, or 0 when empty), then shows the gallery and its panel.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.scenario.utils.GalleryAdapter;

final class GalleryLoadTask implements Runnable {
	private final FullVersionScene owner;

	GalleryLoadTask(final FullVersionScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GalleryAdapter adapter = new GalleryAdapter(FullVersionScene.engine.getActivity());
		FullVersionScene.gallery.setAdapter(adapter);
		FullVersionScene.gallery.requestFocus();
		FullVersionScene.gallery.setSelection(adapter.getCount() / 2, true);
		FullVersionScene.gallery.setVisibility(View.VISIBLE);
		FullVersionScene.panel.setVisibility(View.VISIBLE);
	}
}
