package com.jalreren.views.pay;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 第 3 步, 以验证码确认支付 (sender 为输入的码). 代码中没有这个服务器接口, 所以按请求失败处理
 * (消息 2, 失败).
 */
class CommodityConfirmPayListener implements CallBackListener {
	final View_Pay_Privilege_Commodity view;

	CommodityConfirmPayListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.handler.obtainMessage(2, 3, 0, new EventArges(false)).sendToTarget();
	}
}
