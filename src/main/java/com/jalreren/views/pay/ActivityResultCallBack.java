package com.jalreren.views.pay;

import android.content.Intent;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 支付插件返回 (sender 为结果 Intent): "pay_result" 为 "success" 时做支付后的设置并关闭页面,
 * 否则提示未支付.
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
		view.handler.obtainMessage(3, "success".equalsIgnoreCase(data.getStringExtra("pay_result"))).sendToTarget();
	}
}
