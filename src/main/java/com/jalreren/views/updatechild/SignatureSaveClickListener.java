package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 保存按钮: 提交签名.
 */
class SignatureSaveClickListener implements View.OnClickListener {
	final View_User_Signature view;

	SignatureSaveClickListener(View_User_Signature view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showSoftKeyboard();
	}
}
