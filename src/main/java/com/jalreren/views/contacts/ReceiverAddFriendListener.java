package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 确认对方的好友请求, 结果交给 LookFriendHandler (消息 22).
 */
class ReceiverAddFriendListener implements CallBackListener {
	final View_LookFriend view;

	ReceiverAddFriendListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = FriendServerHelper.ReceiverAddFriend(view.m_ailiaoId, view.m_ailiaoName, true);
		view.m_handler.obtainMessage(22, result).sendToTarget();
	}
}
