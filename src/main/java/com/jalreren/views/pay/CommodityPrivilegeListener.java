package com.jalreren.views.pay;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 第 1 步, 取特权说明. 代码中没有这个服务器接口, 所以按请求失败处理 (消息 2, 失败).
 */
class CommodityPrivilegeListener implements CallBackListener {
	final View_Pay_Privilege_Commodity view;

	CommodityPrivilegeListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.handler.obtainMessage(2, 1, 0, new EventArges(false)).sendToTarget();
	}
}
