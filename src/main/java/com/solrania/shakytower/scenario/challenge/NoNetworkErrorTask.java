/*
 * Shows a fixed error dialog on the engine's activity, then calls openNextScreen on the owner in
 * the same run.
 */
package com.solrania.shakytower.scenario.challenge;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class NoNetworkErrorTask implements Runnable {
	private final GameScene owner;

	NoNetworkErrorTask(final GameScene owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		DialogUtils.showSafely(DialogUtils.createDialog(GameScene.engine
				.getActivity(), /* title */"错误",
				/* description */"您没有连接网络. 请进入您手机电话的设置菜单，开启网络连接后重试."));
		owner.openNextScreen();
	}
}
