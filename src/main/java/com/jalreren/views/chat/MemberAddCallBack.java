package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 加了群成员: 重新加载 */
class MemberAddCallBack implements CallBackListener {
	final View_MessageGroupInfo view;

	MemberAddCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.reloadGroup();
	}
}
