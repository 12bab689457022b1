package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 去掉第 arg1 行; 2: 已全部清除; 3: 没有可清除的记录 (同样结束).
 */
class OldSceneHandler extends Handler {
	final View_Chat_OldSceneList view;

	OldSceneHandler(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			View_Chat_OldSceneList.access$1600(view, 1, msg.arg1);
		} else if (msg.what == 2 || msg.what == 3) {
			View_Chat_OldSceneList.access$1600(view, 2, 0);
		}
	}
}
