package com.jalreren.views.util;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把图片 (参数 sender, 路径) 上传为自己的头像, 结果交给 MessageHandler (消息 4).
 */
class EventListener2 implements CallBackListener {
	final View_ReadImageList view;

	EventListener2(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !(args.getSender() instanceof String)) return;
		EventArges result = FriendServerHelper.updateUserInfoHeader((String) args.getSender(), true);
		view.handler.obtainMessage(4, result).sendToTarget();
	}
}
