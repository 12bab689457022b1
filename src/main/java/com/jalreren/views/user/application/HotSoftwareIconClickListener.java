package com.jalreren.views.user.application;

import android.view.View;

/**
 * 左上角图标: 返回.
 */
class HotSoftwareIconClickListener implements View.OnClickListener {
	final View_Make_Hot_Software view;

	HotSoftwareIconClickListener(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
