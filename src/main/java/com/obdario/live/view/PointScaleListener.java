/*
 * Per-frame callback that copies the animated Float into the floating bitmap's scale, which draw
 * reads on its next call.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class PointScaleListener implements ValueAnimator.AnimatorUpdateListener
{
	
	final FloatingBitmapAnimator	floatingAnimator;
	
	PointScaleListener(FloatingBitmapAnimator floatingAnimator)
	{
		this.floatingAnimator	= floatingAnimator;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
		Float animatedValue = (Float)animator.getAnimatedValue();
		this.floatingAnimator.scale = animatedValue;
	}
}
