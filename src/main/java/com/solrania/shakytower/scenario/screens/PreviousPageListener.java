/*
 * Click handler for the left arrow: plays a sound and selects the previous gallery page.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.Gallery;

import com.solrania.core.audio.SoundManager;

final class PreviousPageListener implements View.OnClickListener
{
	private final Gallery gallery;

	PreviousPageListener(InstructionsScreen screen, Gallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void onClick(View v)
	{
		SoundManager.playSound(17);
		int newPos = gallery.getSelectedItemPosition() - 1;
		// On page 0 newPos is -1, so the selection stays.
		if (newPos >= 0)
		{
			gallery.setSelection(newPos);
		}
	}
}
