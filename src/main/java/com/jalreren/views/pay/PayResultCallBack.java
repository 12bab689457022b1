package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 向服务器取微信支付参数 (weixinPayMoney), 结果交给 MessageHandler (消息 1).
 */
class PayResultCallBack implements CallBackListener {
	final View_pay_select view;

	PayResultCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		view.handler.obtainMessage(1, view.requestPayParams(view.productId)).sendToTarget();
	}
}
