package com.jalreren.views.call;

import android.view.View;

/**
 * 头部返回按钮: 关闭页面.
 */
class HeadClickListener implements View.OnClickListener {
	final View_LookDialCallLog view;

	HeadClickListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
