package com.jalreren.views.user.album;

import com.cysabex.event.FastCallBack;

/**
 * 拖动换了位置: 重画表格.
 */
class AlbumUpdateChangeListener implements FastCallBack {
	final View_UserAlbumManager view;

	AlbumUpdateChangeListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.photoAdapter.ImageNotifAdapter();
	}
}
