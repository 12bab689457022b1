package com.jalreren.views.util;

import android.view.View;

/**
 * 返回图标: 关闭反馈页.
 */
class ImageClickListener implements View.OnClickListener {
	final UserFackBookServer activity;

	ImageClickListener(UserFackBookServer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
