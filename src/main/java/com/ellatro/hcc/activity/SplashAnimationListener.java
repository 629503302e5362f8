/*
 * Listener for the animation of the Welcome screen; when the animation ends it calls goToMain on
 * that screen, so navigation waits until the whole animation has played.
 */
package com.ellatro.hcc.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final Welcome welcome;

	SplashAnimationListener(Welcome welcome) {
		this.welcome = welcome;
	}

	
	/**
	 * Work starts only when the welcome animation ends. Start and repeat events are ignored.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		welcome.goToMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
