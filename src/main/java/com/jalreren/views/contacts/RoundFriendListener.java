package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 屏蔽或解除屏蔽, 结果交给 LookFriendHandler (消息 23).
 */
class RoundFriendListener implements CallBackListener {
	final View_LookFriend view;

	RoundFriendListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = FriendServerHelper.RequestOpearBlack(view.m_ailiaoName, !view.isShield);
		view.m_handler.obtainMessage(23, result).sendToTarget();
	}
}
