package com.jalreren.views.user.album;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.FastCallBack;

/**
 * 编辑状态下删除一张照片 (agent 为位置): 在服务器上删除.
 */
class AlbumItemCheckChangeListener implements FastCallBack {
	final View_UserAlbumManager view;

	AlbumItemCheckChangeListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof Integer)) return;
		int position = (Integer) agent;
		if (position <= 0 || position >= view.albumList.size()) return;
		DragUserAlbumInfo info = view.albumList.get(position);
		info.flag = 0;
		view.pendingInfo = info;
		view.startUpload(1, info);
	}
}
