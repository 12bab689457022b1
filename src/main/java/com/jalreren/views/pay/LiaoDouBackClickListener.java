package com.jalreren.views.pay;

import android.view.View;

/**
 * 返回按钮: 关闭充值列表.
 */
class LiaoDouBackClickListener implements View.OnClickListener {
	final View_Pay_LiaoDou view;

	LiaoDouBackClickListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
