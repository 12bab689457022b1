package com.jalreren.views.user.album;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.EventArges;

/**
 * isCancelUp 为 1 时在服务器上删除这张照片 (AlbumManagerHandler 消息 3, arg1 为位置), 否则上传
 * (消息 2).
 */
class AlbumUploadThread extends Thread {
	final View_UserAlbumManager view;
	final int isCancelUp;
	final DragUserAlbumInfo info;

	AlbumUploadThread(View_UserAlbumManager view, int isCancelUp, DragUserAlbumInfo info) {
		this.view = view;
		this.isCancelUp = isCancelUp;
		this.info = info;
	}

	@Override
	public void run() {
		if (isCancelUp == 1) {
			EventArges result = UserAlbumHelper.deleteUserAlbum(info.m_id);
			view.uiHandler.obtainMessage(3, view.albumList.indexOf(info), 0, result).sendToTarget();
		} else {
			EventArges result = UserAlbumHelper.uploadUserAlbum(info.m_imagePath, info.m_desc == null ? "" : info.m_desc);
			view.uiHandler.obtainMessage(2, result).sendToTarget();
		}
	}
}
