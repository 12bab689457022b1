package com.jalreren.views.user.album;

import android.view.View;

/**
 * 返回: 不上传, 关闭页面.
 */
class PhotoUpServerBackListener implements View.OnClickListener {
	final View_UserPhoto_UpServer view;

	PhotoUpServerBackListener(View_UserPhoto_UpServer view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.entity.ToBackActivity();
	}
}
