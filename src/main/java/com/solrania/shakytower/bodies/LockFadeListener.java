package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.shakytower.BrickTower;

final class LockFadeListener implements FadeListener
{
	final LockBody parent;
	private final LockBody lockBody;
	private final BrickTower world;
	
	/**
	 * Instantiates a new lock fade listener.
	 * 
	 * @param parent the parent
	 * @param lockBody the lock to remove when finished
	 * @param w the current gameplay
	 */
	LockFadeListener(final LockBody parent, final LockBody lockBody,
		final BrickTower w)
	{
		// LockBody.handle passes the same lock as both parent and lockBody.
		this.parent = parent;
		this.lockBody = lockBody;
		this.world = w;
	}

	@Override
	public final void onFinished()
	{
		// The listener is swapped before the grow starts, so the end of this phase reaches
		// LockCompleteListener. Scale to 1.5 and fade to 0 both run for 500 ms.
		this.parent.scaleTween.setListener(new LockCompleteListener(this, this.lockBody, this.world));
		this.parent.scaleTween.fadeTo(1.5f, 500);
		this.parent.fadeTween.fadeTo(0, 500);
	}
}
