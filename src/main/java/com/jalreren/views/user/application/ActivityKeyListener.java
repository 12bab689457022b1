package com.jalreren.views.user.application;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭下载管理.
 */
class ActivityKeyListener implements CallBackListener {
	final View_Make_Software_Down_Manager view;

	ActivityKeyListener(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
