package com.jalreren.views.friend;

import android.view.animation.Animation;

/**
 * 摇动动画结束: 计入次数, 显示摇到的联系人.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
	final View_SnsScene_Shake view;

	ShakeAnimationListener(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.playTimes++;
		view.sessionPlays++;
		view.showResult();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
