package com.jalreren.views.pay;

import android.view.View;

/**
 * 右上角: 弹出菜单 (金币充值, 帮助).
 */
class LiaoDouMenuClickListener implements View.OnClickListener {
	final View_Pay_LiaoDou view;

	LiaoDouMenuClickListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showMenuDialog();
	}
}
