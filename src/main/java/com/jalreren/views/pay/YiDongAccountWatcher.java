package com.jalreren.views.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 重新输入时收起上次的提示.
 */
class YiDongAccountWatcher implements TextWatcher {
	final View_Pay_YiDong_LiangTong view;

	YiDongAccountWatcher(View_Pay_YiDong_LiangTong view) {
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
		view.hintText.setVisibility(View.GONE);
	}
}
