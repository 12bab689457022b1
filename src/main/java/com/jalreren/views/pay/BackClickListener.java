package com.jalreren.views.pay;

import android.view.View;

/**
 * 返回按钮: 关闭页面.
 */
class BackClickListener implements View.OnClickListener {
	final View_ExchangeCenter view;

	BackClickListener(View_ExchangeCenter view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
