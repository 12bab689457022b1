package com.jalreren.views.pay;

import android.content.Intent;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 支付插件返回 (sender 为结果 Intent, 带 "pay_result"): 不信任客户端的结果, 向服务器查询这个商品的支付结果.
 */
class ActivityResultCallBack implements CallBackListener {
	final View_pay_select view;

	ActivityResultCallBack(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		Intent data = args == null ? null : (Intent) args.getSender();
		if (data == null || data.getStringExtra("pay_result") == null) return;
		view.queryPayResultAsync(String.valueOf(view.productId));
	}
}
