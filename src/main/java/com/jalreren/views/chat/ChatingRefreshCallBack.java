package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 数据变化: 主线程刷新列表 */
class ChatingRefreshCallBack implements CallBackListener {
	final View_Chating_UI view;

	ChatingRefreshCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().runOnUiThread(new ChatingUiRunnable(view, 0));
	}
}
