package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;

/**
 * Helper class used to handle fade status of {@link FreezedCheckpoint}.
 */
final class FreezeFadeListener implements FadeListener
{
	/** The parent. */
	final FreezedCheckpoint parent;
	
	/**
	 * Instantiates a new freeze fade listener.
	 * 
	 * @param parent the parent
	 */
	FreezeFadeListener(final FreezedCheckpoint parent)
	{
		this.parent = parent;
	}

	/**
	 * Setting parent.faded stops FreezedCheckpoint.setFrame from stepping the fader and
	 * overwriting alpha on later frames.
	 */
	@Override
	public final void onFinished()
	{
		// Mark the fading as finished
		this.parent.faded = true;
	}
}
