package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 0: 数据请求结束, 显示下一条提示 (没有数据时显示错误对话框).
 */
class ShakeGuideHandler extends Handler {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideHandler(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) view.showNextPrompt();
	}
}
