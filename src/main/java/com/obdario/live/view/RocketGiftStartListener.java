/*
 * Marks the given RocketGiftFrameLayout as showing when the animation it listens to starts, after
 * the adapter's own start handling.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RocketGiftStartListener extends AnimatorListenerAdapter {

	final RocketGiftFrameLayout layout;

	RocketGiftStartListener(RocketGiftFrameLayout layout){
		this.layout=layout;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		layout.showing = true;
	}
}
