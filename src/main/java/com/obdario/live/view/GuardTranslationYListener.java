/*
 * Applies each animated value, cast to Float, as the translationY of the owning guard layout's
 * bubble1Image.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardTranslationYListener implements ValueAnimator.AnimatorUpdateListener{

	final GuardGiftFrameLayout layout;

	GuardTranslationYListener(GuardGiftFrameLayout largeguardGiftFrameLayout) {
		this.layout = largeguardGiftFrameLayout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layout.bubble1Image.setTranslationY((Float)animation.getAnimatedValue());
	}
}
