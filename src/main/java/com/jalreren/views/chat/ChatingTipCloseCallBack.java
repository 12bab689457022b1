package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;

/** 顶部提示关闭 */
class ChatingTipCloseCallBack implements FastCallBack {
	final View_Chating_UI view;

	ChatingTipCloseCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.hasTipShown = true;
	}
}
