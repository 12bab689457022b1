package com.jalreren.views.pay;

import android.view.View;

/**
 * 返回按钮: 关闭特权页.
 */
class PrivilegeBackClickListener implements View.OnClickListener {
	final View_Pay_Privilege view;

	PrivilegeBackClickListener(View_Pay_Privilege view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
