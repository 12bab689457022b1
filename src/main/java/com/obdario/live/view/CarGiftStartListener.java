/*
 * Animator listener that sets the frame's showing flag to true as soon as the animation it is
 * attached to starts.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CarGiftStartListener extends AnimatorListenerAdapter{
	final CarGiftFrameLayout frame;
	CarGiftStartListener(CarGiftFrameLayout frame){
		this.frame=frame;
	}
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		frame.showing = true;
	}
}
