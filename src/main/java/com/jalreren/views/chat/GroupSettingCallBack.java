package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 从改群名 / 加成员页返回: 重新加载 */
class GroupSettingCallBack implements CallBackListener {
	final View_MessageGroupInfo view;

	GroupSettingCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.reloadGroup();
	}
}
