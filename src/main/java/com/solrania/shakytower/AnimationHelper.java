/*
 * Builds one shared set of view animations when the class loads and hands them out through static
 * calls. Single views get a half-second fade in or fade out. View groups get a layout animation
 * that plays on all their children at once.
 */
package com.solrania.shakytower;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {
	
	/**
	 * Starts at 0.25 opacity rather than 0, so a view fading in is never fully invisible at the
	 * start.
	 */
	private static final Animation fadeIn = new AlphaAnimation(0.25f, 1);
	private static final Animation fadeOut = new AlphaAnimation(1, 0);
	private static final AnimationSet fadeInSet = new AnimationSet(true);
	/**
	 * A delay of 0 makes every child start together instead of one after another.
	 */
	private static final LayoutAnimationController fadeInLayout =
		new LayoutAnimationController(fadeInSet, 0);
	
	/**
	 * X goes from 1 to 0 of the view's own width, so it starts one width to the right and ends in
	 * place; Y does not move.
	 */
	private static final Animation slideIn =
		new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
	private static final AnimationSet fadeSlideSet = new AnimationSet(true);
	private static final LayoutAnimationController fadeSlideLayout =
		new LayoutAnimationController(fadeSlideSet, 0);
	
	private static final AnimationSet slideSet = new AnimationSet(true);
	private static final LayoutAnimationController slideLayout =
		new LayoutAnimationController(slideSet, 0);

	static {
		// Each duration is 500 ms. The same fadeIn object goes into two sets and is also used by
		// startFadeIn, so changing it changes all three.
		fadeIn.setDuration(500);
		fadeOut.setDuration(500);
		slideIn.setDuration(500);
		fadeInSet.addAnimation(fadeIn);
		fadeSlideSet.addAnimation(fadeIn);
		fadeSlideSet.addAnimation(slideIn);
		slideSet.addAnimation(slideIn);
	}
	
	public static void startFadeIn(final View view) {
		view.startAnimation(fadeIn);
	}
	
	public static void applyFadeInLayout(final ViewGroup vg) {
		vg.setLayoutAnimation(fadeInLayout);
	}
	
	public static void startFadeOut(final View view) {
		view.startAnimation(fadeOut);
	}
	
	public static void applyFadeSlideLayout(final ViewGroup vg) {
		vg.setLayoutAnimation(fadeSlideLayout);
	}

}
