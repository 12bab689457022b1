package com.jalreren.views.pay;

import android.view.View;

/**
 * 返回按钮: 关闭充值卡页面.
 */
class YiDongBackClickListener implements View.OnClickListener {
	final View_Pay_YiDong_LiangTong view;

	YiDongBackClickListener(View_Pay_YiDong_LiangTong view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
