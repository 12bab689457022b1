package com.jalreren.views.user.application;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭页面.
 */
class GoodsSoftwareKeyDownListener implements CallBackListener {
	final View_Make_Goods_Software view;

	GoodsSoftwareKeyDownListener(View_Make_Goods_Software view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
