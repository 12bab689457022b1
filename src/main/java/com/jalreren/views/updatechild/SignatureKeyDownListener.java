package com.jalreren.views.updatechild;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 有未保存的修改时先确认.
 */
class SignatureKeyDownListener implements CallBackListener {
	final View_User_Signature view;

	SignatureKeyDownListener(View_User_Signature view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.initViews();
	}
}
