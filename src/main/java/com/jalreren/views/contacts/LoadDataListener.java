package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取服务器上的资料 (消息 24: 资料, 或服务器的回答如 "用户不存在"), 再加载相册和收到的礼物.
 */
class LoadDataListener implements CallBackListener {
	final View_LookFriend view;

	LoadDataListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		Object info = FriendServerHelper.seachFriendInfo(view.m_ailiaoName);
		if (info != null) view.m_handler.obtainMessage(24, info).sendToTarget();
		view.loadAlbumAndGifts(true);
	}
}
