package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 群名称改了: 刷新 */
class GroupNameChangeCallBack implements CallBackListener {
	final View_MessageGroupInfo view;

	GroupNameChangeCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.uiHandler.sendEmptyMessage(1);
	}
}
