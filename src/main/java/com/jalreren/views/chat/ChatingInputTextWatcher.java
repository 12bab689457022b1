package com.jalreren.views.chat;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入变化: 有文字时显示发送按钮, 并通知对方 "正在输入" (一次) */
class ChatingInputTextWatcher implements TextWatcher {
	final View_Chating_UI view;

	ChatingInputTextWatcher(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean hasText = s != null && s.length() > 0;
		view.setSendButtonVisible(hasText);
		if (view.isLoadingDraft) return;
		if (hasText != view.inputStateSent) {
			view.inputStateSent = hasText;
			view.sendInputState(hasText, view.userName);
		}
	}
}
