package com.solrania.shakytower.sensor;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.DialogUtils;

/**
 * Shows the dialog telling the user that no usable sensor was found.
 */
final class NoSensorDialog implements Runnable {
	
	/** The controller that requested the dialog. */
	final TiltSensorController owner;
	
	/**
	 * Creates the task for the given controller.
	 */
	NoSensorDialog(final TiltSensorController owner) {
		
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		
		// Dialogs must be built on the UI thread; showNoSensorDialog posts this task there through
		// runOnUiThread.
		DialogUtils.showSafely(DialogUtils.createDialog(STActivity.getCurrentActivity(),
				"没有感应器!",
				"对不起，摇摇塔不能搜索到方向感应器，因此无法玩转游戏 :( "
						+ "。如果问题持续存在，请将问题发送至support@mail.example 谢谢."));
	}

}
