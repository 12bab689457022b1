package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 0: 重画背景网格.
 */
class BackGroundMoreHandler extends Handler {
	final View_Setting_BackGround_More view;

	BackGroundMoreHandler(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) view.gridAdapter.notifyDataSetChanged();
	}
}
