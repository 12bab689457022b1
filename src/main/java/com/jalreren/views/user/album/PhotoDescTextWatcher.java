package com.jalreren.views.user.album;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述的剩余字数 (最多 50).
 */
class PhotoDescTextWatcher implements TextWatcher {
	final View_UserPhoto_UpServer view;

	PhotoDescTextWatcher(View_UserPhoto_UpServer view) {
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
		view.m_public_view_input_allownumber_photo.setText(String.valueOf(Math.max(0, 50 - s.length())));
	}
}
