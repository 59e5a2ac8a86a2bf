// Builds the world settings block that a level of the given theme stores.
package com.solrania.shakytower.level.state;

import com.solrania.shakytower.level.state.worlds.MoonSaveState;
import com.solrania.shakytower.level.state.worlds.UndergroundSaveState;
import com.solrania.shakytower.levels.Theme;

public final class NotificationFactory {
	/**
	 * A null theme throws NullPointerException at the switch.
	 */
	public static Notification create(final Theme theme) {
		switch (theme) {
		case MOON:
			return new MoonSaveState();
		case UNDERGROUND:
			return new UndergroundSaveState();
		default:
			return new Notification();
		}
	}
}
