/*
 * Runnable that hides the instructions panel, and also the background panel when the close button
 * is visible, mirroring ShowInstructionsTask.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideInstructionsTask implements Runnable
{
	HideInstructionsTask(InstructionsScreen screen)
	{
	}

	@Override
	public void run()
	{
		InstructionsScreen.panel.setVisibility(View.GONE);
		if (InstructionsScreen.closeButton.getVisibility() == View.VISIBLE)
		{
			InstructionsScreen.backgroundPanel.setVisibility(View.GONE);
		}
	}
}
