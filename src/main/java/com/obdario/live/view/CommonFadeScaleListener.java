/*
 * Per-frame callback that scales the common gift image uniformly by the animated value and fades
 * it as that value grows.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Handler: 入场淡出动画帧回调
 */
class CommonFadeScaleListener implements ValueAnimator.AnimatorUpdateListener {


	final CommonGiftFrameLayout layout;

	CommonFadeScaleListener(CommonGiftFrameLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Float value = (Float) valueAnimator.getAnimatedValue();
		layout.commonGiftImage.setScaleX(value);
		layout.commonGiftImage.setScaleY(value);
		// A value of 2.0 gives alpha 1.0, 2.25 gives 0.5 and 2.5 gives 0.
		layout.commonGiftImage.setAlpha((2.5F - value) * 2.0F);
	}

}
