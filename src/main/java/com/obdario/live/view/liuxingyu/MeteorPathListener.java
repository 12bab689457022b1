/*
 * Moves a meteor along a straight line. The animator supplies x, and y is derived from x using the
 * sprite's angle and start point.
 */
package com.obdario.live.view.liuxingyu;

import android.animation.ValueAnimator;

class MeteorPathListener implements ValueAnimator.AnimatorUpdateListener {
	final MeteorSprite meteor;
	
	MeteorPathListener(MeteorSprite meteor) {
		this.meteor = meteor;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		meteor.x = (float) animation.getAnimatedValue();
		// Computes y = |tan(angle)| * (startX - x) + startY. With angle 30, start (1080,100) and x
		// 580, tan 30 ≈ 0.577, so y ≈ 100 + 289 = 389, falling down and to the left.
		meteor.y = (float) (Math.abs(Math.tan(meteor.angle * Math.PI / 180)) * (meteor.position[0] - meteor.x)) + meteor.position[1];
	}
}
