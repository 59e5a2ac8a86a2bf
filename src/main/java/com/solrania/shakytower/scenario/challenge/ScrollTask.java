package com.solrania.shakytower.scenario.challenge;

import android.widget.ScrollView;

/**
 * Summary icon scrolling to save some space above.
 * 
 */
final class ScrollTask implements Runnable {
	/**
	 * Reference to outer class.
	 */
	final SummaryTask owner;

	/**
	 * Initializes the task.
	 * 
	 * @param owner
	 *            Reference to outer class.
	 */
	ScrollTask(final SummaryTask owner) {
		this.owner = owner;
	}

	/**
	 * This runs from the view's message queue after run() returns, so newly added icons are in
	 * place when it scrolls.
	 */
	@Override
	public final void run() {
		//
		// show latest added icons
		//
		GameScene.summaryIconsScroll.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
