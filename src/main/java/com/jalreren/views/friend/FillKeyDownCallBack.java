package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 第二页回到第一页, 第一页关闭.
 */
class FillKeyDownCallBack implements CallBackListener {
	final View_FillUserInfo view;

	FillKeyDownCallBack(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.setUserBack();
	}
}
