/*
 * A FadingPlank that switches the scenario to a given Mode. Once its pieces update, it sets the
 * scenario manager's mode to the element it was built with.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.scenario.mode.Mode;

public final class ScenarioActivatorBlock extends FadingPlank{
	
	private final Mode scenarioElement;
	private final GameScene scenarioManager;

	public ScenarioActivatorBlock(float x, float y, Mode element, BrickTower world, GameScene manager) {
		super(x, y, world, true);
		scenarioElement = element;
		scenarioManager = manager;
		layer = 296;
	}

	@Override
	protected final void updatePieces() {
		super.updatePieces();
		// Runs after the base piece handling, so the plank's own update finishes before the mode
		// changes.
		scenarioManager.setMode(scenarioElement);
	}
}
