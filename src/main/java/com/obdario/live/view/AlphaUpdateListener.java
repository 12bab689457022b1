/*
 * Copies each animated float from a ValueAnimator into the alpha of the guard image held by the
 * given GuardGiftFrameLayout, so an alpha animation fades that image.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * 守护礼物图片透明度动画监听
 */
 class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
 	
 	final GuardGiftFrameLayout layout;
 	
 	AlphaUpdateListener(GuardGiftFrameLayout layout) {
 		this.layout=layout;
	}
 	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		layout.guardImage.setAlpha((float) animation.getAnimatedValue());
	}

}
