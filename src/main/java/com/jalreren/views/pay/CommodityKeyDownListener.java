package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭特权商品页.
 */
class CommodityKeyDownListener implements CallBackListener {
	final View_Pay_Privilege_Commodity view;

	CommodityKeyDownListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
