/*
 * Feeds each animated float to the mask view's setSourceTransX, updating the mask's source offset
 * on every animation frame.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftSourceTransListener implements ValueAnimator.AnimatorUpdateListener {
	final GiftFrameLayout layout;

	GiftSourceTransListener(GiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layout.maskView.setSourceTransX((Float) valueAnimator.getAnimatedValue());
	}
}
