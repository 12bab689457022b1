package com.jalreren.views.chat;

import android.view.View;

/** 输入框得到焦点: 收起表情栏 */
class ChatingInputFocusListener implements View.OnFocusChangeListener {
	final View_Chating_UI view;

	ChatingInputFocusListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) view.setFaceBarVisible(false);
	}
}
