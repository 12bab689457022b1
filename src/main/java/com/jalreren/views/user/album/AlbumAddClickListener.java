package com.jalreren.views.user.album;

import android.view.View;

/**
 * 添加按钮: 拍照或从相册选图 (上传中时不动).
 */
class AlbumAddClickListener implements View.OnClickListener {
	final View_UserAlbumManager view;

	AlbumAddClickListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (!view.isUploading) view.showPhotoMenu();
	}
}
