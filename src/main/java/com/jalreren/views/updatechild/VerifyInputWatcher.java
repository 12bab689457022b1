package com.jalreren.views.updatechild;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入了验证码才能点下一步.
 */
class VerifyInputWatcher implements TextWatcher {
	final View_User_Verify view;

	VerifyInputWatcher(View_User_Verify view) {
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
		view.nextButton.setEnabled(s.toString().trim().length() > 0);
	}
}
