package com.jalreren.views.util;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;

/**
 * 后台线程: 下载一张大图 (参数 sender) 到这个用户的相册目录, 记下路径, 交给 MessageHandler (消息 2) 刷新.
 */
class ImageLoadCallback implements CallBackListener {
	final View_ReadImageList view;

	ImageLoadCallback(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		NetWorkImageInfoBase info = (NetWorkImageInfoBase) args.getSender();
		if (UserAlbumHelper.checkUserAlbum(view.phone, info.m_id, info.m_imageNetWorkUrl, true)) {
			info.m_imagePath = MediaManager.UserFileSearch(view.phone, MediaManager.FileType.Album,
					MediaManager.getFileNameNotExt(info.m_imageNetWorkUrl), true);
		}
		info.m_downLoad = false;
		view.clearLoading(info.hashCode());
		view.handler.sendEmptyMessage(2);
	}
}
