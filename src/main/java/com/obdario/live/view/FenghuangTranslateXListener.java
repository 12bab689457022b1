/*
 * Moves the layout's phoenixView sideways by applying each animated float value as its
 * translationX on every animation frame.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FenghuangTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
	final FenghuangGiftFrameLayout layout;

	FenghuangTranslateXListener(FenghuangGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layout.phoenixView.setTranslationX((Float) valueAnimator.getAnimatedValue());
	}
}
