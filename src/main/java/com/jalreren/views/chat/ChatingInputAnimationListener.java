package com.jalreren.views.chat;

import android.view.View;
import android.view.animation.Animation;

/** 输入框缩放动画结束: 0 隐藏输入框, 1 显示 */
class ChatingInputAnimationListener implements Animation.AnimationListener {
	final View_Chating_UI view;
	final int animatType;

	ChatingInputAnimationListener(View_Chating_UI view, int animatType) {
		this.view = view;
		this.animatType = animatType;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (view.inputEdit != null) view.inputEdit.setVisibility(animatType == 0 ? View.GONE : View.VISIBLE);
		if (view.faceToggleButton != null) view.faceToggleButton.setVisibility(animatType == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
