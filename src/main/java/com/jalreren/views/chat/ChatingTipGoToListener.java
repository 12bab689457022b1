package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;

/** 顶部提示 "去看看": 查看对方资料 */
class ChatingTipGoToListener implements FastCallBack {
	final View_Chating_UI view;

	ChatingTipGoToListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.openContactDetail();
	}
}
