package com.solrania.shakytower.hud;

/**
 * SECONDS shows m:ss, TENTHS adds one fractional digit and HUNDREDTHS adds two.
 */
public enum Precision {
	SECONDS, TENTHS, HUNDREDTHS
}
