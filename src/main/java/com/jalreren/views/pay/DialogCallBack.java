package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 关闭支付页的进度框并结束支付状态.
 */
class DialogCallBack implements CallBackListener {
	final View_pay_select view;

	DialogCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		view.dismissProgressDialog();
		view.getBaseActivity().GetProgreeDialogs().cancel();
	}
}
