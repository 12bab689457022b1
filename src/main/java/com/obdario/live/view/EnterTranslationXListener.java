/*
 * Copies each animated value, which must be a Float, onto the translationX of the
 * EnterFrameLayout3 car layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterTranslationXListener implements ValueAnimator.AnimatorUpdateListener{

	final EnterFrameLayout3 layout;

	EnterTranslationXListener(EnterFrameLayout3 layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layout.carLayout.setTranslationX((Float)animation.getAnimatedValue());
	}
}
