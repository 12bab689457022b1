/*
 * Sets the common gift layout's showing flag to true as soon as the animation it listens to
 * starts; nothing is reset on end.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CommonAnimStartFlagListener extends AnimatorListenerAdapter {


	final CommonGiftFrameLayout layout;

	CommonAnimStartFlagListener(CommonGiftFrameLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		this.layout.showing=true;
	}


}
