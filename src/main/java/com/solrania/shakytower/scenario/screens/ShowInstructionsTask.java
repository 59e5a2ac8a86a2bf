/*
 * Runnable that resets and reveals the instructions panel. It sets the arrows for page 0, binds a
 * fresh adapter, selects page 0 and fades the panel in. The background panel is shown too, but
 * only when the close button is visible.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.scenario.utils.InstructionsAdapter;

final class ShowInstructionsTask implements Runnable
{
	ShowInstructionsTask(InstructionsScreen screen)
	{
	}

	@Override
	public void run()
	{
		InstructionsScreen.leftArrow.setVisibility(View.INVISIBLE);
		InstructionsScreen.rightArrow.setVisibility(View.VISIBLE);
		// Stored in the static field before binding, since onItemSelected reads its count for
		// every selection.
		InstructionsScreen.adapter = new InstructionsAdapter(InstructionsScreen.engine.getActivity());
		InstructionsScreen.gallery.setAdapter(InstructionsScreen.adapter);
		InstructionsScreen.gallery.requestFocus();
		InstructionsScreen.gallery.setSelection(0);
		InstructionsScreen.gallery.setVisibility(View.VISIBLE);
		AnimationHelper.startFadeIn(InstructionsScreen.panel);
		InstructionsScreen.panel.setVisibility(View.VISIBLE);
		if (InstructionsScreen.closeButton.getVisibility() == View.VISIBLE)
		{
			AnimationHelper.startFadeIn(InstructionsScreen.backgroundPanel);
			InstructionsScreen.backgroundPanel.setVisibility(View.VISIBLE);
		}
		UiActions.clearState();
	}
}
