package com.jalreren.views.updatechild;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 区号与保存的不同时显示保存按钮.
 */
class DialConfigCityCodeWatcher implements TextWatcher {
	final View_Setting_DialConfig view;

	DialConfigCityCodeWatcher(View_Setting_DialConfig view) {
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
		view.saveButton.setVisibility(s.toString().equals(view.cityCodeText) ? View.GONE : View.VISIBLE);
	}
}
