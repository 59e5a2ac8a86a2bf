/*
 * Click handler for the right arrow: plays a sound and selects the next gallery page, staying on
 * the last.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.Gallery;

import com.solrania.core.audio.SoundManager;

final class NextPageListener implements View.OnClickListener
{
	private final Gallery gallery;

	NextPageListener(InstructionsScreen screen, Gallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void onClick(View v)
	{
		SoundManager.playSound(17);
		int maxPos = gallery.getAdapter().getCount() - 1;
		int selected = gallery.getSelectedItemPosition();
		int newPos = selected + 1;
		// With four pages, selection 3 gives newPos 4, above maxPos 3, so nothing changes.
		if (newPos <= maxPos)
		{
			gallery.setSelection(newPos);
		}
	}
}
