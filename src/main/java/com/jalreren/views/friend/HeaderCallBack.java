package com.jalreren.views.friend;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 上传裁剪好的头像 (参数 sender, 路径), 结果交给 FillUserInfoHandler (消息 2).
 */
class HeaderCallBack implements CallBackListener {
	final View_FillUserInfo view;

	HeaderCallBack(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !(args.getSender() instanceof String)) return;
		EventArges result = FriendServerHelper.updateUserInfoHeader((String) args.getSender(), true);
		view.messageHandler.obtainMessage(2, result).sendToTarget();
	}
}
