package com.solrania.shakytower.scenario.screens;

import com.solrania.core.util.FadeListener;

/**
 * Last stage of the fade chain: it moves the background to layer 369, sets spacing 122 and aspect
 * 0.82 (122 by about 100 before scaling), and fades its alpha to 220 over 1500 ms.
 */
final class IntroStepFour
	implements
		FadeListener
{
	final IntroStepThree stepThree;
	
	
	IntroStepFour (IntroStepThree stepThree)
	{
		this.stepThree = stepThree;
	}
	
	@Override
	public void onFinished ()
	{
		stepThree.stepTwo.stepOne.intro.layer = 369;
		stepThree.stepTwo.stepOne.intro.scrollOffset.fadeTo(220, 1500);
		
		stepThree.stepTwo.stepOne.intro.aspect = 0.82f;
		stepThree.stepTwo.stepOne.intro.spacing = 122;
	}
}
