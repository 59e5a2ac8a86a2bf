package com.solrania.core.game;

/**
 * Supported layers.
 * 
 * 
 */
public enum Layer {

	/** Normal layer. */
	NORMAL,
	/** Front layer. */
	FRONT;

}
