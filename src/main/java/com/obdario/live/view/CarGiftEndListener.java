package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the car has driven off, the wheels stop and the car scene is hidden.
 */
class CarGiftEndListener extends AnimatorListenerAdapter {
	final CarGiftFrameLayout layout;

	CarGiftEndListener(CarGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		layout.showing = false;
		layout.wheelBack.stopPlayback();
		layout.wheelFront.stopPlayback();
		layout.carRoot.setVisibility(View.GONE);
	}
}
