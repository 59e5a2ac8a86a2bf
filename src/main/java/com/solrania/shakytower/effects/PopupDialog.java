/*
 * Block that, when selected, runs the base selection and then posts a SwitchSceneTask for itself
 * to the activity's UI thread.
 */
package com.solrania.shakytower.effects;

import com.solrania.shakytower.STActivity;

public final class PopupDialog extends BaseBlock {

	public PopupDialog(float topMargin) {
		super(3249355, 26, topMargin, 22, 355, 0.62f);
	}

	@Override
	public final void onSelect() {
		super.onSelect();
		STActivity.game.getActivity().runOnUiThread(new SwitchSceneTask(this));
	}
	
}
