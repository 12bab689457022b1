package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭充值列表.
 */
class LiaoDouKeyDownListener implements CallBackListener {
	final View_Pay_LiaoDou view;

	LiaoDouKeyDownListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
