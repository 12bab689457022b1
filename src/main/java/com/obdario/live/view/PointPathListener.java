/*
 * Moves the floating bitmap along its curve and fades it by height.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.graphics.Point;

class PointPathListener implements ValueAnimator.AnimatorUpdateListener
{

	final FloatingBitmapAnimator	floatingAnimator;

	final Point						startPoint;

	PointPathListener(FloatingBitmapAnimator floatingAnimator, Point startPoint)
	{
		this.floatingAnimator	= floatingAnimator;
		this.startPoint	= startPoint;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
		this.floatingAnimator.position	= ((Point)animator.getAnimatedValue());
		// Alpha is y over the start y times 255, truncated; for example, start y 800 and y 400
		// give 127, and y 0 gives 0.
		this.floatingAnimator.alpha		= ((int)((float)this.floatingAnimator.position.y / this.startPoint.y * 255.0F));
	}
}
