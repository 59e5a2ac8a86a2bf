/*
 * Click handler for the instructions close button: asks the model to close its help dialog for the
 * stored screen, then plays sound 17.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class InstructionsCloseListener implements android.view.View.OnClickListener
{
	private final com.solrania.shakytower.scenario.challenge.GameScene model;
	private final InstructionsScreen screen;

	/**
	 * Only the third screen argument is kept; InstructionsScreen passes itself for both.
	 */
	InstructionsCloseListener(InstructionsScreen screen,
			final com.solrania.shakytower.scenario.challenge.GameScene model, InstructionsScreen instructionsScreen)
	{
		this.model = model;
		this.screen = instructionsScreen;
	}

	@Override
	public void onClick(View v)
	{
		model.closeHelpDialog(screen);
		SoundManager.playSound(17);
	}
}
