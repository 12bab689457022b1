package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 返回按钮: 有未保存的修改时先确认.
 */
class SignatureCallBackClickListener implements View.OnClickListener {
	final View_User_Signature view;

	SignatureCallBackClickListener(View_User_Signature view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.initViews();
	}
}
