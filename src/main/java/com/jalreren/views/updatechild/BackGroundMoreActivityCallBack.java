package com.jalreren.views.updatechild;

import com.cysabex.event.FastCallBack;

/**
 * 页面回到前台时重画网格 (背景的状态可能已改变).
 */
class BackGroundMoreActivityCallBack implements FastCallBack {
	final View_Setting_BackGround_More view;

	BackGroundMoreActivityCallBack(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object obj) {
		view.uiHandler.sendEmptyMessage(0);
	}
}
