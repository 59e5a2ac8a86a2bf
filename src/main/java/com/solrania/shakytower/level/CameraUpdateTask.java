/*
 * Runnable that loads a level file through LevelLoader and, when loadLevelFile returns true, hands
 * the level to its scenario. Otherwise it posts a UiRefreshTask to the current activity's UI
 * thread, which shows the error there.
 */
package com.solrania.shakytower.level;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;

final class CameraUpdateTask implements Runnable {
	private final Level target;
	private final boolean animate;
	private final Stage source;
	private final boolean force;
    private final int index;
	
	CameraUpdateTask(Level target, boolean animate, Stage source, int index) {
		this.target = target;
		this.animate = animate;
		this.source = source;
		// The only constructor sets force to false, so run always passes false to loadLevelFile.
		this.force = false;
        this.index = index;
	}
	
	@Override
	public final void run() {
		if (LevelLoader.loadLevelFile(target, animate, source, force, index))
			target.getScenario().loadLevel(target, false, index);
		else
			STActivity.getCurrentActivity().runOnUiThread(new UiRefreshTask(this));
	}
}
