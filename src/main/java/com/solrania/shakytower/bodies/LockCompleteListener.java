/*
 * Runs when a lock's final grow-and-fade ends. It takes the lock out of the scene and out of the
 * tower, then reports a special drop to the achievement manager.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.scenario.challenge.AchievementManager;

final class LockCompleteListener implements FadeListener
{
	final LockFadeListener parent;
	private final LockBody lockBody;
	private final BrickTower world;
	
	LockCompleteListener(final LockFadeListener parent, final LockBody lockBody, final BrickTower world)
	{
		this.parent = parent;
		this.lockBody = lockBody;
		this.world = world;
	}
	
	@Override
	public final void onFinished()
	{
		// The lock is removed from both the scene and the tower, so it is neither drawn nor
		// simulated any longer.
		GameScene.removeObject(this.lockBody);
		this.world.removeBrick(this.lockBody);
		
		// Notify the achievement manager
		AchievementManager.getInstance().onSpecialDrop();
	}
}
