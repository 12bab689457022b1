package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;

import java.util.ArrayList;

/**
 * 后台线程: 逐张下载本地没有的相册缩略图, 每下载一张通知界面 (消息 5).
 */
class AlbumLoadListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	AlbumLoadListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper() || view.albumImages == null) return;
		for (NetWorkImageInfoBase info : new ArrayList<NetWorkImageInfoBase>(view.albumImages.values())) {
			if (info.m_icoPath != null) continue;
			if (UserAlbumHelper.checkUserAlbum(view.phone, info.m_id, info.m_icoNetWorkUrl)) {
				info.m_icoPath = MediaManager.UserFileSearch(view.phone, MediaManager.FileType.Album, info.getImageName());
				view.messageHandler.sendEmptyMessage(5);
			}
		}
	}
}
