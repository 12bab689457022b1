package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 网页能后退则后退, 否则关闭.
 */
class ShareKeyDownCallBack implements CallBackListener {
	final View_Share view;

	ShareKeyDownCallBack(View_Share view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.goBackOrFinish();
	}
}
