package com.jalreren.views.friend;

import android.view.animation.Animation;

import java.util.HashMap;

/**
 * 滑出结束后换成 promptIndex 的提示并滑入.
 */
class ShakeGuideAnimationListener implements Animation.AnimationListener {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideAnimationListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation != view.slideOutAnimation || view.prompts == null || view.promptIndex >= view.prompts.size()) return;
		HashMap<String, Object> item = view.prompts.get(view.promptIndex);
		view.messageView.setText(item.get("message").toString());
		view.leftButton.setText(item.get("left_button").toString());
		view.rightButton.setText(item.get("right_button").toString());
		view.promptLayout.startAnimation(view.slideInAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
