package com.jalreren.views.util;

import android.view.View;

/**
 * 取消: 关闭反馈页.
 */
class CancelClickListener implements View.OnClickListener {
	final UserFackBookServer activity;

	CancelClickListener(UserFackBookServer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
