package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 请求加为好友, 结果交给 LookFriendHandler (消息 21).
 */
class RequestFriendListener implements CallBackListener {
	final View_LookFriend view;

	RequestFriendListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = FriendServerHelper.RequestAddFriend(view.m_ailiaoName, true);
		view.m_handler.obtainMessage(21, result).sendToTarget();
	}
}
