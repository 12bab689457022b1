package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 发送结束: 主线程刷新列表 */
class ChatingSendCallBack implements CallBackListener {
	final View_Chating_UI view;

	ChatingSendCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().runOnUiThread(new ChatingUiRunnable(view, 0));
	}
}
