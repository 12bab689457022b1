package com.cysabex.control.call;

import android.view.animation.Animation;

/**
 * 好友游戏动画的缩放: 每重复一次计数加一.
 */
class ScaleAnimationListener implements Animation.AnimationListener {
	final CallingUpView view;

	ScaleAnimationListener(CallingUpView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		view.animationIndex++;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
