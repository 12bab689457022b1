package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 从服务器取这个用户的资料 (屏蔽状态, 特权), 交给 LookFriendHandler (消息 24).
 */
class FriendStateListener implements CallBackListener {
	final View_LookFriend view;

	FriendStateListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		DB_MyFriends.MyFriendInfo info = FriendServerHelper.getFriendInfo(view.m_ailiaoName);
		if (info != null) view.m_handler.obtainMessage(24, info).sendToTarget();
	}
}
