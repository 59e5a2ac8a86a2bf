package com.solrania.core.util;

/**
 * Told by a Fader when its timed change has reached the target.
 */
public interface FadeListener {

	public void onFinished();

}
