package com.jalreren.views.contacts;

import android.os.Looper;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;

/**
 * 后台线程: 下载一张相册小图 (参数 sender), 从下载队列中去掉; 成功时刷新相册 (消息 10), 然后接着下一张 (16).
 */
class AlbumImageListener implements CallBackListener {
	final View_LookFriend view;

	AlbumImageListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		NetWorkImageInfoBase info = (NetWorkImageInfoBase) args.getSender();
		if (UserAlbumHelper.checkUserAlbum(view.m_ailiaoName, info.m_id, info.m_icoNetWorkUrl)) {
			info.m_icoPath = MediaManager.UserFileSearch(view.m_ailiaoName, MediaManager.FileType.Album, info.getImageName());
			view.m_handler.sendEmptyMessage(10);
		}
		if (view.m_userAlbumListTemp != null) view.m_userAlbumListTemp.remove(info.m_id);
		view.m_handler.sendEmptyMessage(16);
	}
}
