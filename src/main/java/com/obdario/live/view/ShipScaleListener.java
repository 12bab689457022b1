package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class ShipScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final ShipGiftFrameLayout layout;

	ShipScaleListener(ShipGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The ship stays hidden until the first scale frame, so it first
		// appears at 0.1 scale.
		if (this.layout.shipView.getVisibility() != View.VISIBLE) {
			this.layout.shipView.setVisibility(View.VISIBLE);
		}

		// The same value on both axes keeps the ship's aspect ratio.
		this.layout.shipView.setScaleX((Float) valueAnimator.getAnimatedValue());
		this.layout.shipView.setScaleY((Float) valueAnimator.getAnimatedValue());
	}
}
