/*
 * Second stage of the background fade chain. After the opening fade to 200 ends, it fades
 * scrollOffset to 220 over 2300 ms and hands on to IntroStepTwo.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.util.FadeListener;

final class IntroStepOne
	implements
		FadeListener
{
	final IntroScene intro;
	
	
	IntroStepOne (IntroScene intro)
	{
		this.intro = intro;
	}
	
	@Override
	public void onFinished ()
	{
		intro.scrollOffset.fadeTo(220, 2300);
		intro.scrollOffset.setListener(new IntroStepTwo(this));
	}
}
