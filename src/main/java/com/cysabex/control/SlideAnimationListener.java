package com.cysabex.control;

import android.view.animation.Animation;

/**
 * 滑块动画结束: 交给 SwitchHandler 确定新状态.
 */
class SlideAnimationListener implements Animation.AnimationListener {
	final SwitchChangeView view;

	SlideAnimationListener(SwitchChangeView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.handler.sendEmptyMessage(0);
	}
}
