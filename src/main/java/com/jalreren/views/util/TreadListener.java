package com.jalreren.views.util;

import android.os.Looper;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 踩这张照片 (参数: 照片 id, 照片); 成功时本地计数加一. 结果交给 MessageHandler (消息 3).
 */
class TreadListener implements CallBackListener {
	final View_ReadImageList view;

	TreadListener(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		long albumId = (Long) args.getSender();
		UserAlbumInfo info = (UserAlbumInfo) args.getEventAges();
		long count = info == null ? 1 : info.m_treadCount + 1;
		long mine = info == null ? 1 : info.m_myTreadCount + 1;
		EventArges result = UserAlbumHelper.EditUserAlbumPopularity(albumId, count, mine, false);
		if (Boolean.TRUE.equals(result.getSender()) && info != null) {
			info.m_treadCount = count;
			info.m_myTreadCount = mine;
		}
		view.handler.obtainMessage(3, result).sendToTarget();
	}
}
