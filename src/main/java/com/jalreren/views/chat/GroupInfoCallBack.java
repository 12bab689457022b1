package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 群资料读到: 刷新 */
class GroupInfoCallBack implements CallBackListener {
	final View_MessageGroupInfo view;

	GroupInfoCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.uiHandler.sendEmptyMessage(1);
	}
}
