package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取这个用户收到的礼物, 排序后交给界面 (presentSortShow, 消息 2).
 */
class PresentLoadListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	PresentLoadListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.presentSortShow(ChatServerHelper.getFriendReceverGiftList(view.phone));
	}
}
