/*
 * Records the selected position for the current world in worldProgressValues at index
 * selectedWorld - 1, so LevelRefresher can restore it; clearing the selection stores 0.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Scene
	 */
	final WorldSelectionScreen scene;

	SpinnerSelectionListener(final WorldSelectionScreen scene) {
		this.scene = scene;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Example: world 2 with position 5 stores worldProgressValues[1] = 5. selectedWorld must
		// be at least 1 when this fires.
		this.scene.worldProgressValues[this.scene.selectedWorld - 1] = position;
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		this.scene.worldProgressValues[this.scene.selectedWorld - 1] = 0;
	}

}
