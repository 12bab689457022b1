package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 通话中加对方为好友: 工作线程请求, 主线程关进度框 */
class AddFriendListener implements CallBackListener {
	final Calling_Activity activity;

	AddFriendListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (activity.callSwitch != null)
				FriendServerHelper.RequestAddFriend(activity.callSwitch.m_serverCallPhoneStr, true);
			return;
		}
		activity.runOnUiThread(new CallUiRunnable(activity, 1));
	}
}
