package com.jalreren.views.chat;

import android.view.View;

/** 点输入框: 收起表情栏 */
class ChatingInputClickListener implements View.OnClickListener {
	final View_Chating_UI view;

	ChatingInputClickListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setFaceBarVisible(false);
	}
}
