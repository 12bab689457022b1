package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 读本地保存的这个用户的好友资料 (不是好友时为 null).
 */
class FriendInfoListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	FriendInfoListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.friendInfo = DB_MyFriends.getFriendInfo(view.phone);
	}
}
