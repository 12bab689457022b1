package com.jalreren.views.user.application;

import android.view.View;

/**
 * 左上角图标: 返回.
 */
class GoodsSoftwareIconClickListener implements View.OnClickListener {
	final View_Make_Goods_Software view;

	GoodsSoftwareIconClickListener(View_Make_Goods_Software view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
