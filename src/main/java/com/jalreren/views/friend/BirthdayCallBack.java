package com.jalreren.views.friend;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 只提交生日 (参数 sender, "yyyy-MM-dd"; 信息项 3).
 */
class BirthdayCallBack implements CallBackListener {
	final View_FillUserInfo view;

	BirthdayCallBack(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !(args.getSender() instanceof String)) return;
		FriendServerHelper.updateUserInfoItem(3, (String) args.getSender());
	}
}
