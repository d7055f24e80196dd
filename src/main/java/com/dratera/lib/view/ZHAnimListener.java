package com.dratera.lib.view;

import android.view.animation.Animation;

/**
 * AnimationListener with empty methods; subclasses override the ones they need.
 */
public class ZHAnimListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
