/*
 * When the animation it listens to ends, either steps the multiplier display one index forward and
 * restarts the main animator, or, once startIndex reaches endIndex, waits and then hands off to
 * the chain-end listener.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

/**
 * Handler: 在礼物动画的回调中检查是否需要连续动画
 * */
class GiftRepeatListener extends AnimatorListenerAdapter {


	final GiftFrameLayout layout;

	final int startIndex;

	final int endIndex;

	final int topScrollPoint;

	final AnimatorSet set;

	GiftRepeatListener(GiftFrameLayout layout, int startIndex, int endIndex, int topScrollPoint, AnimatorSet set) {
		super();
		this.layout = layout;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.topScrollPoint = topScrollPoint;
		this.set = set;
	}


	/* (non-Javadoc)
	 * @see android.animation.AnimatorListenerAdapter#onAnimationEnd(android.animation.Animator)
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		if (startIndex < endIndex) {
			// For example, startIndex 8 and endIndex 10 pass 9 as the next index.
			int i =startIndex + 1;
			layout.updateMultiplierDisplay(endIndex, topScrollPoint, i, set);
			layout.mainAnimator.start();
		}else {
			// A constant 1-to-1 animator acts as a timer: it holds 4000 ms when endIndex is above
			// 520 and 1500 ms otherwise before its listener fires.
			ValueAnimator delayAnimator = ValueAnimator.ofFloat(new float[] { 1.0F,1.0F });
                delayAnimator.setTarget(layout.liveGiftLayout);
                if (endIndex>520) {
                    delayAnimator.setDuration(4000L);
                }else {
                    delayAnimator.setDuration(1500L);
                }
                delayAnimator.addListener(new GiftChainEndListener(layout, endIndex, set));
                delayAnimator.start();
            }
	}



}
