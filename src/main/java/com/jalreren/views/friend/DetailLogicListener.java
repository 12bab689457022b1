package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 初始加载 (后台线程): 好友资料, 相册, 收到的礼物, 礼物数据; 然后通知界面 (消息 3).
 */
class DetailLogicListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	DetailLogicListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.friendInfoListener.EventActivated(args);
		view.loadAlbum();
		view.presentLoadListener.EventActivated(args);
		view.giftLoadListener.EventActivated(args);
		view.messageHandler.sendEmptyMessage(3);
	}
}
