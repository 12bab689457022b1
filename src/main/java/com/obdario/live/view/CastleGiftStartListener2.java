/*
 * When the animation starts, starts the first fireworks view at once and schedules the second and
 * third 300 ms and 600 ms later, so the three bursts are staggered.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CastleGiftStartListener2 extends AnimatorListenerAdapter {
	final CastleGiftFrameLayout layout;

	CastleGiftStartListener2(CastleGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		CastleGiftFrameLayout.startFireworks1(this.layout);
		this.layout.fireworks2.postDelayed(new CastleGiftDelayRunnable(this), 300L);
		this.layout.fireworks3.postDelayed(new CastleGiftRunnable(this), 600L);
	}
}
