package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭特权页.
 */
class PrivilegeKeyDownListener implements CallBackListener {
	final View_Pay_Privilege view;

	PrivilegeKeyDownListener(View_Pay_Privilege view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
