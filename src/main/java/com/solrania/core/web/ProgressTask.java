package com.solrania.core.web;

import com.solrania.core.game.BaseScene;

/**
 * The background check that runs while the play scene shows its "checking for new stars" dialog.
 * Nothing in the tree says what is checked, so it only keeps the scene it reports to.
 */
public final class ProgressTask {

	final BaseScene callback;

	public ProgressTask(BaseScene callback) {
		this.callback = callback;
	}
}
