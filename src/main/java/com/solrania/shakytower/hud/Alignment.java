/*
 * Horizontal anchors for TimerDisplay: LEFT starts the digit row at the given x, RIGHT ends it
 * there, and CENTER centres it.
 */
package com.solrania.shakytower.hud;

public enum Alignment {
	LEFT, RIGHT, CENTER
}
