package com.jalreren.views.chat;

import android.view.View;

/** 表情按钮: 切换表情栏 */
class ChatingFaceToggleClickListener implements View.OnClickListener {
	final View_Chating_UI view;

	ChatingFaceToggleClickListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		boolean show = view.downViewLayout == null || view.downViewLayout.getVisibility() != View.VISIBLE;
		if (show) view.hideKeyboard(v);
		view.setFaceBarVisible(show);
		view.setFaceViewVisible(show);
	}
}
