package com.cysabex.control;

import android.view.View;
import android.view.animation.Animation;

/**
 * 收起动画结束后隐藏会话栏.
 */
class BarAnimationListener implements Animation.AnimationListener {
	final ChatSwitchUserBar bar;

	BarAnimationListener(ChatSwitchUserBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bar.contentLayout.setVisibility(View.GONE);
	}
}
