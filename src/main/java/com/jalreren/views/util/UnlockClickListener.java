package com.jalreren.views.util;

import android.view.View;

/**
 * 解锁按钮: 关闭黑屏页 (finish 发出解锁通知).
 */
class UnlockClickListener implements View.OnClickListener {
	final Black_Activity activity;

	UnlockClickListener(Black_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
