package com.jalreren.views.user.album;

import android.view.View;

/**
 * 返回: 不保存, 关闭页面.
 */
class PhotoModificationBackListener implements View.OnClickListener {
	final View_UserPhotoModification view;

	PhotoModificationBackListener(View_UserPhotoModification view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.entity.ToBackActivity();
	}
}
