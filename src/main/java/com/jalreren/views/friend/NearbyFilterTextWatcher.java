package com.jalreren.views.friend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入的帐号达到 6 位时开始搜索 (searshRequest 自己限制两秒一次).
 */
class NearbyFilterTextWatcher implements TextWatcher {
	final View_Sns_NearbyFilterActivity view;

	NearbyFilterTextWatcher(View_Sns_NearbyFilterActivity view) {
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
		if (s.toString().trim().length() >= 6) {
			view.searshRequest();
		}
	}
}
