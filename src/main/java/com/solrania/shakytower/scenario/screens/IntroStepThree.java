/*
 * Fourth stage: a fade from 0 to 0 over 800 ms keeps the background hidden for that time, then
 * IntroStepFour runs. It reaches the scene through stepTwo.stepOne.intro.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.util.FadeListener;

final class IntroStepThree
	implements
		FadeListener
{
	final IntroStepTwo stepTwo;
	
	
	IntroStepThree (IntroStepTwo stepTwo)
	{
		this.stepTwo = stepTwo;
	}
	
	@Override
	public void onFinished ()
	{
		stepTwo.stepOne.intro.scrollOffset.fadeTo(0, 800);
		stepTwo.stepOne.intro.scrollOffset.setListener(new IntroStepFour(this));
	}
}
