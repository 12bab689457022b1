package com.jalreren.views.chat;

import android.view.KeyEvent;
import android.view.View;

/** 输入框回车: 发送 */
class ChatingInputKeyListener implements View.OnKeyListener {
	final View_Chating_UI view;

	ChatingInputKeyListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			view.getChating().sendTextInput();
			return true;
		}
		return false;
	}
}
