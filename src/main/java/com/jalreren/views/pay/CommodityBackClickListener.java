package com.jalreren.views.pay;

import android.view.View;

/**
 * 后退按钮: 关闭特权商品页.
 */
class CommodityBackClickListener implements View.OnClickListener {
	final View_Pay_Privilege_Commodity view;

	CommodityBackClickListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
