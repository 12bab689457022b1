package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 号码框有内容时显示清空按钮.
 */
class AttestationPhoneTextWatcher implements TextWatcher {
	final View_Attestation view;

	AttestationPhoneTextWatcher(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		view.clearPhoneButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
