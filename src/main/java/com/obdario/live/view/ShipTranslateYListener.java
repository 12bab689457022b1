/*
 * Writes each animated float to the ship view's translationY; playShipAnimation uses it for the
 * ship's first rise, from 0 to maxHeight/2.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
	final ShipGiftFrameLayout layout;

	ShipTranslateYListener(ShipGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layout.shipView.setTranslationY((Float) valueAnimator.getAnimatedValue());
	}
}
