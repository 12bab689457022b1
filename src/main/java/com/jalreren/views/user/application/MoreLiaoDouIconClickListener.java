package com.jalreren.views.user.application;

import android.view.View;

/**
 * 左上角图标: 返回.
 */
class MoreLiaoDouIconClickListener implements View.OnClickListener {
	final View_Make_More_LiaoDou view;

	MoreLiaoDouIconClickListener(View_Make_More_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
