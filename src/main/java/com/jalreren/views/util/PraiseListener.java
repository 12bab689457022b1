package com.jalreren.views.util;

import android.os.Looper;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 赞这张照片 (参数: 照片 id, 照片); 成功时本地计数加一. 结果交给 MessageHandler (消息 3).
 */
class PraiseListener implements CallBackListener {
	final View_ReadImageList view;

	PraiseListener(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		long albumId = (Long) args.getSender();
		UserAlbumInfo info = (UserAlbumInfo) args.getEventAges();
		long count = info == null ? 1 : info.m_praiseCount + 1;
		long mine = info == null ? 1 : info.m_myPraiseCount + 1;
		EventArges result = UserAlbumHelper.EditUserAlbumPopularity(albumId, count, mine, true);
		if (Boolean.TRUE.equals(result.getSender()) && info != null) {
			info.m_praiseCount = count;
			info.m_myPraiseCount = mine;
		}
		view.handler.obtainMessage(3, result).sendToTarget();
	}
}
