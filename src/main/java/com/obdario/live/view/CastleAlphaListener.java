/*
 * Forwards each animated float from a ValueAnimator to the alpha of the castle gift layout held by
 * the given CastleGiftFrameLayout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CastleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
	final CastleGiftFrameLayout layout;

	CastleAlphaListener(CastleGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layout.castleGiftLayout.setAlpha((Float) valueAnimator.getAnimatedValue());
	}
}
