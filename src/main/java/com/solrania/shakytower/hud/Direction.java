package com.solrania.shakytower.hud;

/**
 * DOWNWARDS counts to zero and stops. UPWARDS counts up, shown capped at 9:59.999.
 */
public enum Direction {
	DOWNWARDS, UPWARDS
}
