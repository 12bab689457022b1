package com.jalreren.views.user.album;

import android.view.View;

/**
 * 保存: 上传照片.
 */
class PhotoUpServerSaveListener implements View.OnClickListener {
	final View_UserPhoto_UpServer view;

	PhotoUpServerSaveListener(View_UserPhoto_UpServer view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.submitPhoto();
	}
}
