package com.jalreren.views.util;

import android.view.View;

/**
 * 发送按钮: 围观只经由 WebSocket 收消息 (代码中没有发送接口), 按下时滚到最新一条.
 */
class GiftButtonClickListener implements View.OnClickListener {
	final SquareView view;

	GiftButtonClickListener(SquareView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.scrollToBottom();
	}
}
