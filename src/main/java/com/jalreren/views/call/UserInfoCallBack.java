package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 从服务器取爱聊用户的资料, 交给 LookDialCallHandler (消息 11).
 */
class UserInfoCallBack implements CallBackListener {
	final View_LookDialCallLog view;

	UserInfoCallBack(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		DB_MyFriends.MyFriendInfo info = FriendServerHelper.getFriendInfo(view.formattedPhone);
		if (info != null) {
			view.myHandler.obtainMessage(11, info).sendToTarget();
		}
	}
}
