package com.jalreren.views.friend;

import android.view.View;

/**
 * 返回按钮: 网页能后退则后退, 否则关闭.
 */
class ShareClickListener implements View.OnClickListener {
	final View_Share view;

	ShareClickListener(View_Share view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.goBackOrFinish();
	}
}
