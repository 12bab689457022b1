package com.jalreren.views.call;

import android.view.View;

/** 刚打开视频时的预览: 交换两边画面 */
class NewPreviewClickListener implements View.OnClickListener {
	final Calling_Activity activity;

	NewPreviewClickListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.swapVideoLayout();
	}
}
