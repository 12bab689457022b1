/*
 * Writes each animated float to the ship view's translationX; playShipAnimation uses it for the
 * ship's first move to the centre.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
	final ShipGiftFrameLayout layout;

	ShipTranslateXListener(ShipGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layout.shipView.setTranslationX((Float) valueAnimator.getAnimatedValue());
	}
}
