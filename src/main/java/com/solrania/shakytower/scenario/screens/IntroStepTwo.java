/*
 * Third stage: after the fade to 220, it fades scrollOffset down to 0 over 800 ms. IntroStepThree
 * then receives the next finish callback.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.util.FadeListener;

final class IntroStepTwo
	implements
		FadeListener
{
	final IntroStepOne stepOne;
	
	
	IntroStepTwo (IntroStepOne stepOne)
	{
		this.stepOne = stepOne;
	}
	
	@Override
	public void onFinished ()
	{
		stepOne.intro.scrollOffset.fadeTo(0, 800);
		stepOne.intro.scrollOffset.setListener(new IntroStepThree(this));
	}
}
