// Builds the ScenarioParameter subclass that the scene of a scenario type tests for.
package com.solrania.shakytower.level.params;

import com.solrania.shakytower.level.param.types.HeightParameter;
import com.solrania.shakytower.level.param.types.HurryParameter;
import com.solrania.shakytower.level.param.types.SomeParameter;
import com.solrania.shakytower.level.params.challenge.LinePassParameter;
import com.solrania.shakytower.level.params.challenge.MaxHeightParameter;
import com.solrania.shakytower.level.params.challenge.SnapshotParameter;
import com.solrania.shakytower.level.params.modes.TempoLineParameter;
import com.solrania.shakytower.scenario.ScenarioType;

/**
 * Offers only the static create method; each call builds a new object, and none is cached.
 */
public final class ScenarioParameterFactory {
	/**
	 * A null type throws NullPointerException at the switch.
	 */
	public static ScenarioParameter create(final ScenarioType type) {
		// Maps the scenario type to its parameter class; for example, CONST_HEIGHT yields a
		// HeightParameter with height and delay settings.
		switch (type) {
		case LINE_PASS:
			return new LinePassParameter();
		// CHECKPOINT and CLEANUP get distinct classes, SomeParameter and HurryParameter, though
		// each holds a single seconds setting.
		case CHECKPOINT:
			return new SomeParameter();
		case CLEANUP:
			return new HurryParameter();
		case SNAPSHOT:
			return new SnapshotParameter();
		case TEMPO_LINE:
			return new TempoLineParameter();
		case CONST_HEIGHT:
			return new HeightParameter();
		case MAX_HEIGHT:
			return new MaxHeightParameter();
		// Any type not listed here gets the base class, which holds no settings.
		default:
			return new ScenarioParameter();
		}
	}
}
