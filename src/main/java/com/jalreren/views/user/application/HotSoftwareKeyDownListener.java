package com.jalreren.views.user.application;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭页面.
 */
class HotSoftwareKeyDownListener implements CallBackListener {
	final View_Make_Hot_Software view;

	HotSoftwareKeyDownListener(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
