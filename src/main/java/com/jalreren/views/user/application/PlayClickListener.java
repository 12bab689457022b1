package com.jalreren.views.user.application;

import android.view.View;

/**
 * 返回按钮: 关闭下载管理.
 */
class PlayClickListener implements View.OnClickListener {
	final View_Make_Software_Down_Manager view;

	PlayClickListener(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
